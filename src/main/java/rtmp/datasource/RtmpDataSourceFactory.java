/*
 * Returns a new RtmpDataSource on every call, attaching the optional listener supplied at
 * construction.
 */
package rtmp.datasource;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class RtmpDataSourceFactory implements DataSource.Factory {

    @Nullable
    private final TransferListener listener;


    public RtmpDataSourceFactory() {
        this(null);
    }


    public RtmpDataSourceFactory(@Nullable TransferListener listener) {
        this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
        RtmpDataSource dataSource = new RtmpDataSource();
        // The same listener instance is added to every source, so it observes all transfers made
        // through this factory.
        if (listener != null) {
            dataSource.addTransferListener(listener);
        }
        return dataSource;
    }
}

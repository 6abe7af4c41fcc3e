package rtmp.datasource;

import annotation.Nullable;

import com.google.android.exoplayer2.upstream.l_2;
import com.google.android.exoplayer2.upstream.o0_2;

public final class RtmpDataSourceFactory implements l_2.a_2 {

    @Nullable
    private final o0_2 listener;


    public RtmpDataSourceFactory() {
        this(null);
    }


    public RtmpDataSourceFactory(@Nullable o0_2 listener) {
        this.listener = listener;
    }

    @Override
    public l_2 a() {
        // Builds a fresh data source per call; a non-null listener is attached to each one.
        RtmpDataSource dataSource = new RtmpDataSource();
        if (listener != null) {
            dataSource.d(listener);
        }
        return dataSource;
    }
}

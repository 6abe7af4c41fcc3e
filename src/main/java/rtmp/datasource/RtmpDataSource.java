/*
 * Adapts RtmpClient to the ExoPlayer DataSource contract. open creates a client, connects it to
 * the URI and brackets the attempt with transferInitializing and transferStarted. read passes
 * bytes through and reports each positive count, and close reports transferEnded only if open got
 * past connecting. read needs a prior open, since the client is created there.
 */
package rtmp.datasource;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

import net.butterflytv.rtmp_client.RtmpClient;

/**
 *          Data source that reads an RTMP stream through RtmpClient.
 */
public final class RtmpDataSource extends BaseDataSource {

    static {
        // Runs once when the class loads and adds this module's name to the set of modules
        // ExoPlayer has registered.
        ExoPlayerLibraryInfo.registerModule("goog.exo.rtmp");
    }

    private RtmpClient rtmpClient;
    private Uri uri;

    public RtmpDataSource() {
        // Passing true marks the source as network-backed for its transfer listeners.
        super(true);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public long open(DataSpec dataSpec) throws RtmpClient.RtmpIOException {
        transferInitializing(dataSpec);
        rtmpClient = new RtmpClient();
        String url = dataSpec.uri.toString();
        // uri is set only after this call returns, so a failed connection leaves close() skipping
        // transferEnded().
        rtmpClient.open(url, false);
        uri = dataSpec.uri;
        transferStarted(dataSpec);
        // -1 is the unset-length value, because the stream's length is never reported.
        return -1;
    }


    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int r = rtmpClient.read(buffer, offset, length);
        // End of stream is passed straight through without reaching bytesTransferred().
        if (r == -1) {
            return r;
        }
        bytesTransferred(r);
        return r;
    }


    @Override
    public void close() {
        // Clearing uri first makes a repeated close skip transferEnded.
        if (uri != null) {
            uri = null;
            transferEnded();
        }
        // The client exists even when open failed while connecting, so it is closed here whatever
        // the state of uri.
        if (rtmpClient != null) {
            rtmpClient.close();
            rtmpClient = null;
        }
    }

    @Deprecated
    public RtmpDataSource(@Nullable TransferListener transferListener) {
        // Same as the no-argument constructor, then registers the listener if one is given.
        this();
        if (transferListener != null) {
            addTransferListener(transferListener);
        }
    }
}

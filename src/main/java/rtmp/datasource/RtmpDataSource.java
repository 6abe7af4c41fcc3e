package rtmp.datasource;

import android.net.Uri;

import annotation.Nullable;

import com.google.android.exoplayer2.p_2;
import com.google.android.exoplayer2.upstream.e_2;
import com.google.android.exoplayer2.upstream.o0_2;
import com.google.android.exoplayer2.upstream.o_2;

import java.io.IOException;

import net.butterflytv.rtmp_client.RtmpClient;

/**
 *          Data source that reads an RTMP stream through RtmpClient.
 */
public final class RtmpDataSource extends e_2 {

    static {
        p_2.a("goog.exo.rtmp");
    }

    private RtmpClient rtmpClient;
    private Uri uri;

    public RtmpDataSource() {
        super(true);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public long a(o_2 dataSpec) throws RtmpClient.a_2 {
        i(dataSpec);
        rtmpClient = new RtmpClient();
        String url = dataSpec.a.toString();
        // uri is set only after this call returns, so a failed connection leaves close() skipping
        // h().
        rtmpClient.c(url, false);
        uri = dataSpec.a;
        j(dataSpec);
        return -1;
    }


    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int r = rtmpClient.e(buffer, offset, length);
        // End of stream is passed straight through without reaching g().
        if (r == -1) {
            return r;
        }
        g(r);
        return r;
    }


    /**
     * Nulls each field after releasing it, so a second close() does nothing.
     */
    @Override
    public void close() {
        if (uri != null) {
            uri = null;
            h();
        }
        if (rtmpClient != null) {
            rtmpClient.a();
            rtmpClient = null;
        }
    }

    /**
     * A null listener is allowed and simply not registered.
     */
    @Deprecated
    public RtmpDataSource(@Nullable o0_2 transferListener) {
        this();
        if (transferListener != null) {
            d(transferListener);
        }
    }
}

package com.rentalix.meetConfidant.tool;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.tool.download.DownloadListener;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

/**
 * The update-app library's HTTP access: checks through OkGo, the APK download through okdownload.
 */
public class OkGoUpdateHttp implements HttpManager {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        OkGo.<String>get(url).params(params).execute(new StringResult(callBack));
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        OkGo.<String>post(url).params(params).execute(new StringResult(callBack));
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        callback.onBefore();
        new DownloadTask.Builder(url, new File(path))
                .setFilename(fileName)
                .setMinIntervalMillisCallbackProcess(300)
                .setPassIfAlreadyCompleted(false)
                .build()
                .enqueue(new DownloadListener() {
                    @Override
                    protected void completed(@NonNull DownloadTask task) {
                        callback.onResponse(task.getFile());
                    }

                    @Override
                    protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
                        callback.onError(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                        callback.onProgress(totalLength > 0 ? (float) currentOffset / totalLength : 0, totalLength);
                    }
                });
    }

    /** Hands the body text, or the failure, to the library's callback. */
    static class StringResult extends AbsCallback<String> {
        final HttpManager.Callback callBack;

        StringResult(HttpManager.Callback callBack) {
            this.callBack = callBack;
        }

        @Override
        public String convertResponse(okhttp3.Response response) throws Throwable {
            return response.body().string();
        }

        @Override
        public void onSuccess(Response<String> response) {
            callBack.onResponse(response.body());
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            callBack.onError(String.valueOf(response.getException()));
        }
    }
}

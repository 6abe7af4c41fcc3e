package com.rentalix.meetConfidant.tool.download;

import android.content.Context;
import android.os.Environment;

import com.liulishuo.okdownload.DownloadTask;
import com.rentalix.meetConfidant.tool.Md5Util;

import java.io.File;

/**
 * Downloads a document (pdf, txt) into the app's external Downloads directory, named md5(url)
 * plus the given extension. A file already downloaded completes at once.
 */
public class FileDownloader {
    private File file;

    public void download(Context context, String url, String title, String ext, DownloadListener listener) {
        String name = Md5Util.md5(url) + ("".equals(ext) ? "" : "." + ext);
        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        new DownloadTask.Builder(url, file.getParentFile())
                .setFilename(name)
                .build()
                .enqueue(listener);
    }

    public String getFilePath() {
        return file.getPath();
    }
}

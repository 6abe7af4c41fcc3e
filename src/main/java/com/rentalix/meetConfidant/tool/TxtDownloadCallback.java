/*
 * Download listener for text books. When the download completes, it passes the saved path from its
 * FileDownloader to the text reader with no title, and on error it shows a toast.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;

import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;
import com.liulishuo.okdownload.DownloadTask;
import com.rentalix.meetConfidant.tool.download.DownloadListener;
import com.rentalix.meetConfidant.tool.download.FileDownloader;

import androidx.annotation.NonNull;

class TxtDownloadCallback extends DownloadListener {
    final Context context;
    final FileDownloader dl;
    TxtDownloadCallback(Context context, FileDownloader dl){
        this.context = context;
        this.dl = dl;
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {

    }

    @Override
    protected void completed(@NonNull DownloadTask task) {
        // The path comes from the downloader that ran this task, so the callback must be paired
        // with that same instance.
        HwTxtPlayActivity.loadTxtFile(context, dl.getFilePath());
    }

    @Override
    protected void error(DownloadTask task, Exception e) {
        ToastUtil.show(context, "下载失败！");
    }
}

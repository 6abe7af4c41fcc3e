/*
 * Download listener for PDF books. When the download completes, it opens FjPdfActivity with the
 * file path read from the FileDownloader that runs this download, plus the book title. On error it
 * shows a toast, and it ignores progress.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;

import com.liulishuo.okdownload.DownloadTask;
import com.rentalix.meetConfidant.activity.FjPdfActivity;
import com.rentalix.meetConfidant.entity.SchoolBookEntity;
import com.rentalix.meetConfidant.tool.download.DownloadListener;
import com.rentalix.meetConfidant.tool.download.FileDownloader;

import androidx.annotation.NonNull;

class PdfDownloadCallback extends DownloadListener {
    final Context context;
    /**
     * The same instance that performs the download; getFilePath() is read only in completed.
     */
    final FileDownloader dl;
    final SchoolBookEntity datum;

    PdfDownloadCallback(Context context, FileDownloader dl, SchoolBookEntity datum) {
        this.context = context;
        this.dl = dl;
        this.datum = datum;
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {

    }

    @Override
    protected void completed(@NonNull DownloadTask task) {
        FjPdfActivity.start(context, dl.getFilePath(), datum.getTitle());
    }

    @Override
    protected void error(DownloadTask task, Exception e) {
        ToastUtil.show(context, "下载失败！");
    }
}

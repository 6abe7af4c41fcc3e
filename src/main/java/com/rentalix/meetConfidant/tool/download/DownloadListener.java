package com.rentalix.meetConfidant.tool.download;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

/**
 * okdownload listener whose users only handle completed, progress and error.
 */
public abstract class DownloadListener extends DownloadListener3 {

    @Override
    protected void started(DownloadTask task) {
    }

    @Override
    protected void canceled(DownloadTask task) {
    }

    @Override
    protected void warn(DownloadTask task) {
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }
}

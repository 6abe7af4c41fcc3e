/*
 * Runs on the main thread after a successful save: it asks the media scanner to index the new file
 * so gallery apps can list it, then shows the success toast.
 */
package com.rentalix.meetConfidant.activity;

import android.media.MediaScannerConnection;

import com.rentalix.meetConfidant.tool.ToastUtil;

class ScanAndToastTask implements Runnable {
    final SaveImageTask saveTask;
    final java.io.File file;

    ScanAndToastTask(SaveImageTask task, java.io.File file) {
        this.saveTask = task;
        this.file = file;
    }

    @Override
    public void run() {
        MediaScannerConnection.scanFile(saveTask.activity.getActivity(), new String[]{file.toString()}, null, null);
        ToastUtil.show(saveTask.activity.getActivity(), "图片保存成功！");
    }
}

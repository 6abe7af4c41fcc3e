package com.rentalix.meetConfidant.tool;

import android.content.Context;

import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;
import com.liulishuo.okdownload.g_2;
import com.rentalix.meetConfidant.tool.download.DownloadListener;
import com.rentalix.meetConfidant.tool.download.FileDownloader;

import b.m0_2;

/**
 * Opens the txt reader on the path of the same FileDownloader that ran the download. Progress is
 * ignored, and a failure only shows a toast.
 */
class TxtDownloadCallback extends DownloadListener {
    final Context context;
    final FileDownloader dl;
    TxtDownloadCallback(Context context, FileDownloader dl){
        this.context = context;
        this.dl = dl;
    }

    @Override
    public void onProgress(@m0_2 g_2 task, long currentOffset, long totalLength) {

    }

    @Override
    protected void onCompleted(@m0_2 g_2 task) {
        HwTxtPlayActivity.U(context, dl.getFilePath());
    }

    @Override
    protected void onError(g_2 task, Exception e) {
        ToastUtil.show(context, "下载失败！");
    }
}

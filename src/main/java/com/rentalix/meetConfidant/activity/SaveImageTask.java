/*
 * Fetches the pager's current image through Glide on a background thread and copies it into the
 * pictures folder, named after the MD5 of its source string plus ".png". Success or failure is
 * reported by posting to the activity's window, because this code runs off the main thread.
 */
package com.rentalix.meetConfidant.activity;

import com.bumptech.glide.Glide;
import com.rentalix.meetConfidant.tool.FileUtils;
import com.rentalix.meetConfidant.tool.Md5Util;
import com.rentalix.meetConfidant.tool.ToastUtil;

import java.io.File;

class SaveImageTask implements Runnable {
    final ImageSelectActivity activity;

    SaveImageTask(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Integer.MIN_VALUE requests the image at its original size
            java.io.File f = (File) Glide.with(activity.getActivity()).load(activity.images[activity.viewPager.getCurrentItem()]).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            // The same source string always gives the same file name, so saving one image twice
            // overwrites a single file.
            java.io.File save = new File(FileUtils.getPicturesDir(), Md5Util.md5(activity.images[activity.viewPager.getCurrentItem()]) + ".png");
            ImageSelectActivity.copyFile(f, save);
            // copyFile swallows its own errors, so a length mismatch is turned into an exception
            // here to reach the failure toast.
            if (save.length() != f.length()) {
                throw new java.io.IOException("copy incomplete: " + save);
            }
            activity.getWindow().getDecorView().post(new ScanAndToastTask(this, save));
        } catch (Exception e) {
            e.printStackTrace();
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(activity.getActivity(), "图片保存失败！");
                }
            });
        }
    }
}

/*
 * Asks the system media scanner to index one file path. It sends the scan-file broadcast and also
 * calls MediaScannerConnection.scanFile for the same path.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanUtil {

    // 此方法将接收文件并将其路径传递到scanMediaPath（）方法
    public static void scanMedia(final Context context, File file) {
        scanMediaPath(context, file.getAbsolutePath());
    }

    public static void scanMediaPath(Context context, String photoPath) {
        try {
            // Each request has its own try block, so a failed broadcast still lets the direct scan
            // run.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(photoPath))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A null MIME type leaves the type to the scanner. The empty callback means the caller
            // gets no notice when scanning ends.
            MediaScannerConnection.scanFile(context, new String[]{photoPath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

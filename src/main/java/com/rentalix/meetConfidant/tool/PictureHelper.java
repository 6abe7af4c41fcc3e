package com.rentalix.meetConfidant.tool;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the gallery or takes a photo, and hands back local file paths. The result
 * returns to a headless fragment added to the activity, so the activity needs no
 * onActivityResult of its own. Nothing is called back when the user cancels.
 */
public class PictureHelper {
    private static final PictureHelper instance = new PictureHelper();
    private static final String TAG = "PictureHelper";

    public interface Callback {
        void onResult(List<String> paths);
    }

    public static PictureHelper getInstance() {
        return instance;
    }

    public void selectMultiImages(Activity activity, int max, Callback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        start(activity, intent, null, max, callback);
    }

    public void selectImage(Activity activity, Callback callback) {
        start(activity, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), null, 1, callback);
    }

    public void takePhoto(Activity activity, Callback callback) {
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, photo, 1, callback);
    }

    private void start(Activity activity, Intent intent, File photo, int max, Callback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.photo = photo;
        fragment.max = max;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
        fragment.startActivityForResult(intent, 1);
    }

    /** Receives the picker's or camera's result, then removes itself. */
    public static class ResultFragment extends Fragment {
        File photo;
        int max;
        Callback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || callback == null) {
                return;
            }
            List<String> paths = new ArrayList<>();
            if (photo != null) {
                paths.add(photo.getPath());
            } else if (data != null) {
                List<Uri> uris = new ArrayList<>();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                for (int i = 0; i < uris.size() && i < max; i++) {
                    String path = copyToCache(uris.get(i), i);
                    if (path != null) {
                        paths.add(path);
                    }
                }
            }
            if (!paths.isEmpty()) {
                callback.onResult(paths);
            }
        }

        /** Copies a picked image into the cache directory, so it has a file path to upload. */
        private String copyToCache(Uri uri, int index) {
            File file = new File(getActivity().getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}

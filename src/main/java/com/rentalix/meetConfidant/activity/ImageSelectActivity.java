/*
 * Shows a set of image strings in a full-screen pager and lets the user save the current page to
 * the pictures folder. initView builds one view per image into pageViews, and the inner adapter
 * hands these to the ViewPager. initData then reads the start index and the id and source extras.
 * Tapping save may first report the item to the server, then asks for storage permission and runs
 * SaveImageTask on a new thread. That task reads images and viewPager directly and copies the file
 * with copyFile.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseImmersiveActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.PermissionUtils;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.yueguan.lahsbd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectActivity extends BaseImmersiveActivity implements View.OnClickListener {

    /**
     * Package-visible so SaveImageTask can read the current page index from it.
     */
    ViewPager viewPager;
    /**
     * Holds one prebuilt page for each entry of images, in the same order; the adapter never
     * creates or recycles views, it only attaches and detaches these.
     */
    public List<View> pageViews = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter;
    private LayoutInflater inflater;
    private View saveButton;
    /**
     * Indexed by the pager's current item when saving, so it must stay aligned with pageViews.
     */
    String[] images;
    private String imageSource;
    private int imageId;

    /**
     * Reports imageId to the server with fixed type strings; the reply is only passed to
     * handleEntityWithVip, and nothing here waits for it.
     */
    private void loadImages() {
        ApiRequests.setItemType(getActivity(), imageId, "pyq", "img", new ResponseCallback<FjHttpEntity<Object>>() {
                    @Override
                    public void onSuccess(Response<FjHttpEntity<Object>> response) {
                        handleEntityWithVip(response.body(), getActivity());
                    }
                }
        );
    }


    /**
     * Copies in 1024-byte chunks until read returns no more data. Any exception is printed and
     * swallowed, so a caller learns of a failed or partial copy only by checking the result, as
     * SaveImageTask does by comparing file lengths.
     */
    public static void copyFile(File src, File dest) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dest);
            byte[] b = new byte[1024];
            int len;
            while ((len = fis.read(b)) > 0) {
                fos.write(b, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private void saveImage() {
        // The download and copy block, so they run on a plain background thread and report back by
        // posting to the window.
        new Thread(new SaveImageTask(this)).start();
    }

    private void requestPermissionThenSave() {
        // saveImage is deferred to the callback handed to PermissionUtils, so the write happens
        // only when that utility invokes it.
        PermissionUtils.requestStoragePermission(getActivity(), () -> saveImage());
    }

    /**
     * The only starter that sets id and imageSource; the other two leave imageId at 0 and
     * imageSource null, so their save button never calls loadImages.
     */
    public static void startWithSource(Context c, int t, String s, int p, String... images) {
        c.startActivity(new Intent(c, ImageSelectActivity.class).putExtra("id", t).putExtra("imageSource", s).putExtra("images", images).putExtra("index", p));
    }

    /**
     * The index is checked in initData: for example p = 5 with three images opens page 0.
     */
    public static void startAtIndex(Context c, int p, String... images) {
        c.startActivity(new Intent(c, ImageSelectActivity.class).putExtra("images", images).putExtra("index", p));
    }

    public static void startWithImages(Context c, String... images) {
        c.startActivity(new Intent(c, ImageSelectActivity.class).putExtra("images", images));
    }


    /**
     * Serves the prebuilt views from pageViews; each view is both the page and its key object,
     * which is why isViewFromObject compares identity.
     */
    class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaching is enough because the view stays in pageViews, and instantiateItem re-adds
            // it when the page comes back.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_select2;
    }


    @Override
    public void initData() {
        // Missing extras fall back to page 0 and id 0.
        int position = getIntent().getIntExtra("index", 0);
        imageId = getIntent().getIntExtra("id", 0);
        imageSource = getIntent().getStringExtra("imageSource");
        // Needs pageViews and viewPager already set by initView. For example, index 2 with three
        // pages selects page 2, while index 3 falls back to 0.
        if (pageViews.size() > position) {
            viewPager.setCurrentItem(position);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void initView() {
        inflater = getLayoutInflater();
        viewPager = (ViewPager) findView(R.id.viewPager);
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Pages must exist before the adapter is set, because getCount reports pageViews.size()
        // and the adapter is never told of later additions.
        loadImageViews();
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        saveButton = findView(R.id.save_image);
        saveButton.setOnClickListener(this);
    }

    public void loadImageViews() {
        // Every starter puts this extra; each string becomes one page.
        this.images = getIntent().getStringArrayExtra("images");
        for (String i : images) {
            View view = inflater.inflate(R.layout.item_image_select, null);
            ImageView imageView = view.findViewById(com.yalantis.ucrop.R.id.image);
            View pages = view.findViewById(R.id.pages);
            loadImage(imageView, i);
            // Taps on the image, the pages view or the page root all finish the activity, so
            // tapping anywhere on a page closes the viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            pages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            pageViews.add(view);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the VIP flow refreshes the stored status. Otherwise, a child that returns
        // CODE_VIP as its result sends the user to the upgrade page with source 20.
        if (requestCode == ErrorCodes.CODE_VIP) {
            VipStatusUtil.refreshVipStatus(this);
        } else if (resultCode == ErrorCodes.CODE_VIP) {
            FjUpgradeVipWebActivity.startWithSource(getActivity(), 20);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            // For source "pyq" the server report and the save start together; the save does not
            // depend on the report's outcome.
            if ("pyq".equals(imageSource)) {
                loadImages();
            }
            requestPermissionThenSave();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}

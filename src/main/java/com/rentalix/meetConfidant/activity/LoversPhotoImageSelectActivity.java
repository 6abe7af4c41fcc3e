/*
 * Shows one pair of couple pictures passed in through the "data" extra. From it the user can
 * switch between two display tabs, collect the pair, share a link, save both pictures, or browse
 * six random pairs from the same cid. initView uses entity and collectView, so it relies on
 * initData having already read the extras and bound the views. Collecting flips is_collect
 * locally, returns the entity through setResult(1) and, when a "code" extra was given, also posts
 * it on EventBus. Saving runs on a worker thread: with the second tab selected, each picture is
 * cropped to a circle PNG; otherwise it is copied byte for byte.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.LoversListsEntity;
import com.rentalix.meetConfidant.popups.FjOpenAppActivity;
import com.rentalix.meetConfidant.tool.ClipboardHelper;
import com.rentalix.meetConfidant.tool.FileUtils;
import com.rentalix.meetConfidant.tool.Md5Util;
import com.rentalix.meetConfidant.tool.PermissionUtils;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.view.LikeTool;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.MyTextView2;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

public class LoversPhotoImageSelectActivity extends BaseSwipeBackActivity {
    RecyclerViewTool recyclerTool = new RecyclerViewTool();

    MyTextView2 tabFirst, tabSecond;
    RatioImageView firstImage, secondImage;
    View saveView, shareView, moreView;
    ImageView formView1, formView2;
    /**
     * The pair on display, read from the "data" extra; its is_collect flag is changed in place by
     * the collect callback, so the icon, the returned intent and the posted event all carry the
     * new value.
     */
    LoversListsEntity entity;
    View collectView;

    /**
     * Read in initView; the share branch of onClick uses its lover_url as the base of the copied
     * link.
     */
    FjInitEntity initEntity;
    private List<LoversListsEntity> entities;
    private ImageSelectAdapter adapter;
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lovers_photo_image_select;
    }

    @Override
    public void initView() {
        // Order 1 marks the screen being opened; reportOrder also sends 2 for collect, 3 for share
        // and 4 for save, each used as an index into LoversListsEntity.order.
        reportOrder(1);
        try {
            initEntity = AppPrefs.getInitEntity(getSelf());
            // The first lambda picks the icon from is_collect: 0 gives the plain icon and any
            // other value gives the red one. The second lambda runs on tap and sends the follow
            // request.
            LikeTool.setView(collectView, 0, likeView -> likeView.item_iv.setImageResource(entity.getIs_collect() == 0 ? R.mipmap.lovers_collection : R.mipmap.lovers_collection_red), (likeView, likeInit) -> {
                reportOrder(2);
                ApiRequests.followLover(getSelf(), entity.getId(), new ResponseCallback<FjHttpEntity<Object>>() {
                    @Override
                    public void onSuccess(Response<FjHttpEntity<Object>> response) {
                        try {
                            // When this returns true the response counts as handled elsewhere, and
                            // the flag, result and event are all left unchanged.
                            if (handleEntityWithVip(response.body(), getSelf()))
                                return;
                            // Toggles locally instead of reading the server state: 0 becomes 1,
                            // and any nonzero value becomes 0.
                            entity.setIs_collect(entity.getIs_collect() == 0 ? 1 : 0);
                            Intent intent = new Intent();
                            intent.putExtra("data", entity);
                            // Result code 1 with the updated entity is what onActivityResult in a
                            // parent instance of this screen looks for when it was started by
                            // startForResult.
                            setResult(1, intent);
                            // Only screens opened through startWithCode carry a code; the list
                            // screen subscribes to the message "猜你喜欢情侣头像" to refresh the matching
                            // row.
                            if (code != null) {
                                FjMessageEvent event = new FjMessageEvent();
                                event.setMessage(code);
                                event.setData(entity);
                                EventBus.getDefault().post(event);
                            }
                            // Hands the view back to the callback LikeTool supplied, after the
                            // flag has already been flipped, so the icon can be redrawn from the
                            // new value.
                            likeInit.onClick(likeView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            });
            // Mode 5 is passed through to RecyclerViewTool.setData for the suggestion list.
            loadLovers(recyclerTool, 5);
        } catch (Exception e) {
        }
    }

    @Override
    public void initData() {
        code = getIntent().getStringExtra("code");
        // Must be non-null: it is dereferenced right below to load both pictures, and again by
        // every click branch.
        entity = (LoversListsEntity) getIntent().getSerializableExtra("data");
        entities = new ArrayList<>();
        tabFirst = findView(R.id.tab1);
        shareView = findView(R.id.share);
        moreView = findView(R.id.more_list);
        // A disabled tab is the selected one: the color state list from applyTabTextColor paints
        // disabled text in the theme color. The first tab therefore starts selected.
        tabFirst.setEnabled(false);
        tabSecond = findView(R.id.tab2);
        applyTabTextColor(tabFirst);
        applyTabTextColor(tabSecond);
        firstImage = findView(R.id.loversImage1);
        secondImage = findView(R.id.loversImage2);
        collectView = findView(R.id.collection);
        loadImage(firstImage, entity.getImage());
        loadImage(secondImage, entity.getImage2());
        saveView = findView(R.id.save_image);
        formView1 = findView(R.id.form1);
        formView2 = findView(R.id.form2);
        setClickListeners(tabFirst, tabSecond, moreView, saveView, shareView);
        adapter = new ImageSelectAdapter();
        recyclerTool.init(getSelf(), null, adapter);
        // The suggestion list is a fixed batch of six with no paging, so its loading footer is
        // hidden.
        recyclerTool.adapter.setGoneLoading(true);
        setClickListeners(firstImage, secondImage);
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return "精选内容";
    }

    /**
     * Blocks until Glide has the file, so it must run off the main thread; saveImages calls it
     * from a worker thread. Any failure is rethrown as a RuntimeException.
     */
    public void saveImageToGallery(String url, boolean isFirst) {
        try {
            // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the full-size source
            // is fetched.
            File file = Glide.with(getSelf()).download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            String dir = FileUtils.getPicturesDir();
            // The name comes from the MD5 of the URL, so saving the same URL again writes to the
            // same file.
            File out = new File(dir, Md5Util.md5(url) + ".png");
            // isFirst true means a circle-cropped PNG is written. Otherwise the cached file is
            // copied as is, and a size mismatch counts as failure, because copyFile swallows its
            // own errors.
            if (isFirst) {
                savePng(file, out);
                if (!out.isFile()) {
                    throw new IOException("save failed: " + out);
                }
            } else {
                copyFile(file, out);
                if (out.length() != file.length()) {
                    throw new IOException("copy incomplete: " + out);
                }
            }
            // 通知图库更新
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Scanning the new file makes it show up in the gallery; it is posted to the
                    // decor view so it runs on the main thread.
                    MediaScannerConnection.scanFile(getSelf(), new String[]{out.toString()}, null, null);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies in 1024-byte chunks. Errors are only printed, so callers learn of a failure by
     * checking the target's length.
     */
    public static void copyFile(File res, File target) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(res);
            outputStream = new FileOutputStream(target);

            // 2，创建存储空间
            byte[] bytes = new byte[1024];

            // 3，循环读取
            int length;
            // read returns -1 at end of stream, so the loop stops there.
            while ((length = inputStream.read(bytes)) > 0) {
                // 4,写入到目录文件夹
                outputStream.write(bytes, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 5,关闭资源
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the source, crops it with cropCircle and writes it as a PNG at quality 100. Errors
     * are printed rather than thrown, so the caller checks that the target exists.
     */
    public static void savePng(File res, File target) {
        try {
            Bitmap bitmap = cropCircle(BitmapFactory.decodeFile(res.getPath()));
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both pictures are saved on one new thread. If the first throws, the second is skipped and no
     * toast is shown.
     */
    private void saveImages() {
        reportOrder(4);
        new Thread(() -> {
            try {
                // With the second tab selected, tabSecond is disabled, so isFirst is true and the
                // circle crop is used; with the first tab selected, the files are copied
                // unchanged.
                saveImageToGallery(entity.getImage(), !tabSecond.isEnabled());
                saveImageToGallery(entity.getImage2(), !tabSecond.isEnabled());
                // The toast must be shown on the main thread, so it is posted back through the
                // decor view.
                getWindow().getDecorView().post(() -> {
                    ToastUtil.show(getSelf(), "图片已保存！");
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Returns a square ARGB_8888 bitmap whose side is the shorter edge. The picture is clipped to
     * a circle inscribed in that square, and everything outside the circle is transparent.
     */
    public static Bitmap cropCircle(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float cos = 0, top = 0, centerX = 0, centerY = 0;
        // Portrait or square input, e.g. 100x200: cos = 50, centerX = centerY = 100, so the source
        // square is (0,0)-(100,100), the top square of the picture.
        if (width <= height) {
            cos = width / 2;
            top = 0;
            centerX = centerY = width;
            height = (int) centerX;
        } else {
            // Landscape input, e.g. 200x100: cos = 50, centerX = centerY = 100, width = 100,
            // height = 200 - (200 - 100) / 2 = 150, so the source square is (50,0)-(150,100), the
            // horizontally centered square.
            cos = height / 2;
            top = 0;
            centerX = height;
            centerY = height;
            width = height;
            height = bitmap.getWidth() - (bitmap.getWidth() - (int) centerY) / 2;
        }

        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        // Here height holds the right edge of the source square, not a height; centerY serves as
        // both the bottom edge and the side length.
        Rect src = new Rect((int) ((bitmap.getWidth() - centerX) / 2), (int) top, height, (int) centerY);
        Rect dst = new Rect((int) top, (int) top, (int) centerY, (int) centerY);
        final RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The opaque circle of radius cos, centered at (cos, cos), is the mask; its color does not
        // matter because SRC_IN keeps only the bitmap's pixels where the mask has coverage.
        canvas.drawCircle(cos, cos, cos, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends a usage record for this pair under type "lover_post". order must be a valid index into
     * LoversListsEntity.order.
     */
    public void reportOrder(int order) {
        ApiRequests.updateRecord(getSelf(), entity.getId(), "lover_post", LoversListsEntity.order[order]);
    }

    public void loadLovers(RecyclerViewTool recycler, int mode) {
        // Asks for six random pairs from the same cid as the pair on display.
        ApiRequests.getLoversListRandom(getSelf(), entity.getCid(), 6, new ResponseCallback<FjHttpEntity<List<LoversListsEntity>>>() {

            @Override
            public void onError(Response<FjHttpEntity<List<LoversListsEntity>>> response) {
                super.onError(response);
                recycler.hiLoad();
            }

            @Override
            public void onSuccess(Response<FjHttpEntity<List<LoversListsEntity>>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf()))
                        return;
                    entities = response.body().getData();
                    recycler.setData(entities, mode);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when handleEntityWithVip returns early or setData throws, so the
                    // loading indicator is always stopped.
                    recycler.hiLoad();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private LoversListsEntity updatedEntity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1, sent by a nested instance after a collect toggle, is handled; other
        // codes are ignored.
        if (resultCode == 1) {
            if (data == null)
                return;
            updatedEntity = (LoversListsEntity) data.getSerializableExtra("data");
            if (updatedEntity == null || updatedEntity.getId() == null || entities == null || adapter == null || adapter.data == null)
                return;
            // Copies the new collect flag onto the first suggestion row with the same id, then
            // stops.
            for (int i = 0; i < adapter.data.size(); i++) {
                if (adapter.data.get(i) == null || !updatedEntity.getId().equals(adapter.data.get(i).getId()))
                    continue;
                adapter.data.get(i).setIs_collect(updatedEntity.getIs_collect());
                break;
            }
            // Tells this screen's own caller, with code 20, that a collect flag changed further
            // down.
            setResult(20);
        }
    }

    @Override
    public void onClick(View view) {
        // Both tab branches disable the chosen tab, enable the other, reload the two pictures and
        // reapply the colors; the tab state is then read again by saveImages.
        if (tabFirst == view) {
            tabFirst.setEnabled(false);
            tabSecond.setEnabled(true);
            loadImage(firstImage, entity.getImage());
            loadImage(secondImage, entity.getImage2());
            applyTabTextColor(tabFirst);
            applyTabTextColor(tabSecond);
        } else if (tabSecond == view) {
            tabSecond.setEnabled(false);
            tabFirst.setEnabled(true);
            loadImage(firstImage, entity.getImage());
            loadImage(secondImage, entity.getImage2());
            applyTabTextColor(tabFirst);
            applyTabTextColor(tabSecond);
        } else if (moreView == view) {
            LoversPhotoListActivity.start(getSelf(), entity.getCid());
        }
        // Saving starts only after PermissionUtils has the storage permission and calls
        // saveImages.
        if (view == saveView) {
            PermissionUtils.requestStoragePermission(getSelf(), this::saveImages);
        } else if (shareView == view) {
            reportOrder(3);
            // Appends "&" if lover_url already has a query and "?" otherwise. For example,
            // "a/p?x=1" with id 7 becomes "a/p?x=1&lover_id=7", and "a/p" becomes
            // "a/p?lover_id=7".
            String url = initEntity.getLover_url() + (initEntity.getLover_url().matches(".*[?].*") ? "&" : "?") + "lover_id=" + entity.getId();
            ClipboardHelper.copyToClipboard(getSelf(), url);
            FjOpenAppActivity.startWithUrl(getSelf(), "链接已复制，快去分享给好友吧", Uri.parse(url));
        } else if (firstImage == view) {
            ImageSelectActivity.startAtIndex(getSelf(), 0, entity.getImage(), entity.getImage2());
        } else if (secondImage == view) {
            ImageSelectActivity.startAtIndex(getSelf(), 1, entity.getImage(), entity.getImage2());
        }
    }

    private int selectedColor;
    private int unselectedColor;

    /**
     * Recomputes both colors on every call. The selected color depends on the skin setting: skin 1
     * uses colorTheme_g, and any other skin uses colorTheme.
     */
    private void applyTabTextColor(TextView textView) {
        if (AppPrefs.getSkin(getSelf()) == 1) {
            selectedColor = getResources().getColor(R.color.colorTheme_g);
        } else {
            selectedColor = getResources().getColor(R.color.colorTheme);
        }
        unselectedColor = Color.parseColor("#2d2d2d");
        int[] colors = new int[]{selectedColor, unselectedColor};
        int[][] states = new int[2][1];
        // The negative attribute matches the disabled state, so the disabled (selected) tab gets
        // selectedColor and the enabled one gets the dark grey.
        states[0] = new int[]{-android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        textView.setTextColor(colorStateList);
    }

    /**
     * Row adapter for the random suggestions; each row shows both pictures of its pair.
     */
    public class ImageSelectAdapter extends MyBaseAdapter<LoversListsEntity, BaseViewHolder> {

        public ImageSelectAdapter() {
            super(R.layout.item_lovers_photo_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoversListsEntity entity) {
            try {
                loadImage(helper.itemView.findViewById(R.id.image), entity.getImage());
                loadImage(helper.itemView.findViewById(R.id.image2), entity.getImage2());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opened for result so that a collect toggle in the new screen comes back
                        // through onActivityResult with code 1.
                        LoversPhotoImageSelectActivity.startForResult(getSelf(), entity);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void start(Context context, LoversListsEntity entity) {
        context.startActivity(new Intent(context, LoversPhotoImageSelectActivity.class).putExtra("data", entity));
    }

    public static void startWithCode(Context context, LoversListsEntity entity, String code) {
        context.startActivity(new Intent(context, LoversPhotoImageSelectActivity.class).putExtra("data", entity).putExtra("code", code));
    }

    /**
     * The context must be an Activity, because it is cast to Activity to start for a result;
     * request code 1 is used.
     */
    public static void startForResult(Context context, LoversListsEntity entity) {
        ((Activity) context).startActivityForResult(new Intent(context, LoversPhotoImageSelectActivity.class).putExtra("data", entity), 1);
    }

}

/*
 * Shows the images of one emoji bag as swipeable full-screen pages and lets the user save the
 * current image to the gallery or share it to QQ, WeChat or Weibo. launch passes the bag and a
 * start index as extras, and onCreate reads them. initData finds the views and tracks the visible
 * page in currentIndex; initView builds one ImageView per emoji into pageViews for the pager. A
 * button tap asks for storage permission and downloads the current image, then posts messages to
 * handler. The handler saves the bytes and then either shows a saved toast and reports the share,
 * or opens a share dialog; saveFailed carries the save result to the toast message that follows.
 */
package com.rentalix.meetConfidant.popups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.EmojiBagListEntity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.tool.ImageUtils;
import com.rentalix.meetConfidant.tool.PermissionUtils;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LayerExpressionActivity extends BaseSwipeBackActivity {

    View closeView;
    ViewPager viewPager;
    EmojiBagListEntity emojiBag;
    /**
     * One prebuilt view per emoji, in list order. The pager adds and removes these same views
     * instead of creating new ones.
     */
    public List<View> pageViews = new ArrayList<>();


    View shareQqButton;
    View shareWxButton;
    View shareWbButton;
    View saveImageButton;


    /**
     * Index of the visible page, set from the launch extra and by onPageSelected. Every button and
     * report uses it to pick the emoji from getEmoji_list.
     */
    int currentIndex = 0;

    /**
     * Result of the latest save message, read by the toast message after it; true means the save
     * was skipped or threw.
     */
    boolean saveFailed = false;

    /**
     * The bag goes in as a Serializable extra under "data" and the index under "index"; onCreate
     * reads the same keys.
     */
    public static void launch(Context context, EmojiBagListEntity emojiBag, int currentIndex){
        Intent i= new Intent(context,LayerExpressionActivity.class);
        i.putExtra("data",emojiBag);
        i.putExtra("index",currentIndex);
        context.startActivity(i);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_layer_expression;
    }

    @Override
    public void initView() {
        // This uses viewPager, which initData assigns, so initData must run first. Pages follow
        // the order of getEmoji_list, so one currentIndex addresses both the pager and the list.
        for(EmojiBagListEntity.EmojiEntity emojiEntity : emojiBag.getEmoji_list()){
            pageViews.add(createPageView(emojiEntity.getImage()));
        }
        ImagePagerAdapter adapter =new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Extras are read before super.onCreate, so they are already set if the base class
            // calls initView or initData from there. A failure is printed, and any field not yet
            // read keeps its default.
            emojiBag = (EmojiBagListEntity)getIntent().getSerializableExtra("data");
            currentIndex = getIntent().getIntExtra("index",0);
        }catch (Exception error){
            error.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        shareQqButton=findViewById(R.id.share_qq);
        shareWxButton=findViewById(R.id.share_wx);
        shareWbButton=findViewById(R.id.share_wb);
        saveImageButton=findViewById(R.id.share_saveimg);
        viewPager=(ViewPager) findView(R.id.viewPager);
        // The three share buttons and the save button all go to onClick.
        setClickListeners(shareQqButton,shareWbButton,shareWxButton,saveImageButton);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean isTransparent() {
        return true;
    }


    /**
     * The no-argument Handler binds to the looper of the thread creating the activity (the main
     * thread), so saving, toasts and dialogs run there whichever thread calls onData. Messages
     * sent from one onData call are handled in send order, so the save (1) comes before its toast
     * (2) or share (3).
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) { //保存图片
                // Set as failed first and cleared only when saveStreamAsync returns without
                // throwing, so a missing array or null data also counts as failure for the toast
                // after it.
                saveFailed = true;
                try {
                    Object[] arr = (Object[])msg.obj;
                    if(arr == null || arr[1] == null){
                        return;
                    }
                    try {
                        ImageUtils.saveStreamAsync(getSelf(), (String)arr[0], (ByteArrayOutputStream) arr[1]);
                        saveFailed = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception err){
                    err.printStackTrace();
                }
            }else if(msg.what == 2){ //保存图片提示
                // The toast and share report happen only when the save just before did not fail.
                if(saveFailed){
                    return;
                }
                ToastUtil.show(getSelf(),"已保存至相册！");
                reportShare();
            }else if(msg.what == 3){ //分享
                // obj is {platform tag, image Uri}; the tag picks the package name passed to
                // showShareDialog, and an unknown tag does nothing. Passing true makes either
                // dialog button finish the activity.
                if(((Object[])msg.obj)[0].equals("qq")){
                    showShareDialog(getSelf(), "com.tencent.mobileqq", ((Object[])msg.obj)[1],true);
                }else if(((Object[])msg.obj)[0].equals("wx")){
                    showShareDialog(getSelf(), "com.tencent.mm", ((Object[])msg.obj)[1],true);
                }else if(((Object[])msg.obj)[0].equals("wb")){
                    showShareDialog(getSelf(), "com.sina.weibo", ((Object[])msg.obj)[1], true);
                }
            }
        }
    };

    /**
     * Sends the current emoji's id after a successful save; the response is ignored.
     */
    private void reportShare() {
        ApiRequests.getEmojiBagById(this, emojiBag.getEmoji_list().get(currentIndex).getId(), "", new ResponseCallback<FjHttpDecryptEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<Object>> response) {

            }
        });
    }
    /**
     * Sends the current emoji's id when a share app is about to open; the response is ignored.
     */
    private void reportDownload() {
        ApiRequests.getEmojiItem(this, emojiBag.getEmoji_list().get(currentIndex).getId(), new ResponseCallback<FjHttpDecryptEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<Object>> response) {

            }
        });
    }


    /**
     * Tapping any page closes the viewer.
     */
    public ImageView createPageView(String url){
        ImageView imageView = new ImageView(getSelf());
        loadImageWithType(imageView,url,1);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return imageView;
    }

    public void launchShareApp(Context context,String appID) {
        // getLaunchIntentForPackage returns null when no launchable app has that package name,
        // which leads to the not-installed toast. The download is reported only when the app is
        // opened.
        Intent in = context.getPackageManager().getLaunchIntentForPackage(appID); //appid微信 是Package name是com.tencent.mm
        if (in != null) {
            reportDownload();
            context.startActivity(in);
        } else {
            ToastUtil.show(context, "未安装该应用");
        }
    }


    /**
     * The dialog appears only when shareWeChat returns true. The context must be an Activity,
     * because both buttons cast it in order to finish it.
     */
    public void showShareDialog(Context context,String appID, Object uri, boolean finishAfterShare){
        try{
            // Any exception from sharing or building the dialog is printed, and no dialog appears.
            if(BaseApplication.sPublicHandler.shareWeChat(context, null, appID, uri)){
                // The dialog is made non-cancelable after show, so back presses and outside taps
                // do not dismiss it and the user must pick a button.
                new AlertDialog.Builder(context, com.yalantis.ucrop.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage("已保存图片到相册")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(finishAfterShare){
                                    ((Activity)context).finish();
                                }
                            }
                        }).setPositiveButton("继续分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        launchShareApp(context,appID);
                        if(finishAfterShare){
                            ((Activity)context).finish();
                        }
                    }
                }).show().setCancelable(false);
            }
        }catch (Exception error){
            error.printStackTrace();
        }
    }


    class ImagePagerAdapter extends PagerAdapter {

        /**
         * Removes the same prebuilt view that instantiateItem added for this position.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            //在页面移除的时候调用
            ((ViewPager)container).removeView(pageViews.get(position));
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        /**
         * 需要实例化的方法，用来将view和页面绑定起来
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            //添加view到container中
            ((ViewPager)container).addView(pageViews.get(position));
            // The view itself is the page key, which isViewFromObject matches by identity.
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view ==object;
        }
    }

    /**
     * Each button's action runs in the callback passed to requestStoragePermission. The file name
     * is bag id, emoji id and the image's extension; the greedy pattern strips everything up to
     * the last dot. For example, bag 12, emoji 34 and an image path ending in a.b/c.png give
     * 12_34.png.
     */
    @Override
    public void onClick(View v) {
        if(v == closeView){
            finish();
            return;
        }
        PermissionUtils.requestStoragePermission(getSelf(),()->{
            if(v == saveImageButton) { //保存图片
                EmojiBagListEntity.EmojiEntity emojiEntity = (EmojiBagListEntity.EmojiEntity)emojiBag.getEmoji_list().get(currentIndex);
                String fileName = emojiEntity.getBag_id()+"_"+emojiEntity.getId()+"."+emojiEntity.getImage().replaceAll(".*[.]","");
                ImageUtils.downloadToStream(emojiEntity.getImage(), new ImageUtils.DataCallback() {
                    @Override
                    public void onData(Object data) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = new Object[]{fileName, data};
                        handler.sendMessage(message);
                        // Both messages are queued from the same call, so the save has finished or
                        // failed before the toast checks saveFailed.
                        handler.sendEmptyMessage(2);
                    }
                });
            }else if(v == shareQqButton) {
                EmojiBagListEntity.EmojiEntity emojiEntity = (EmojiBagListEntity.EmojiEntity)emojiBag.getEmoji_list().get(currentIndex);
                String fileName = emojiEntity.getBag_id()+"_"+emojiEntity.getId()+"."+emojiEntity.getImage().replaceAll(".*[.]","");
                ImageUtils.downloadToStream(emojiEntity.getImage(), new ImageUtils.DataCallback() {
                    @Override
                    public void onData(Object data) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = new Object[]{fileName,data};
                        handler.sendMessage(message);

                        Message message2 = new Message();
                        message2.what = 3;
                        // The share dialog receives the image's remote address parsed as a Uri,
                        // not the file just saved.
                        message2.obj = new Object[]{"qq",Uri.parse(emojiEntity.getImage())};
                        handler.sendMessage(message2);
                    }
                });
            }else if(v == shareWxButton) {
                EmojiBagListEntity.EmojiEntity emojiEntity = (EmojiBagListEntity.EmojiEntity)emojiBag.getEmoji_list().get(currentIndex);
                String fileName = emojiEntity.getBag_id()+"_"+emojiEntity.getId()+"."+emojiEntity.getImage().replaceAll(".*[.]","");
                ImageUtils.downloadToStream(emojiEntity.getImage(), new ImageUtils.DataCallback() {
                    @Override
                    public void onData(Object data) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = new Object[]{fileName,data};
                        handler.sendMessage(message);

                        Message message2 = new Message();
                        message2.what = 3;
                        message2.obj = new Object[]{"wx",Uri.parse(emojiEntity.getImage())};
                        handler.sendMessage(message2);
                    }
                });
            }else if(v == shareWbButton) {
                EmojiBagListEntity.EmojiEntity emojiEntity = (EmojiBagListEntity.EmojiEntity)emojiBag.getEmoji_list().get(currentIndex);
                String fileName = emojiEntity.getBag_id()+"_"+emojiEntity.getId()+"."+emojiEntity.getImage().replaceAll(".*[.]","");
                ImageUtils.downloadToStream(emojiEntity.getImage(), new ImageUtils.DataCallback() {
                    @Override
                    public void onData(Object data) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = new Object[]{fileName,data};
                        handler.sendMessage(message);

                        Message message2 = new Message();
                        message2.what = 3;
                        message2.obj = "wb";
                        message2.obj = new Object[]{"wb",Uri.parse(emojiEntity.getImage())};
                        handler.sendMessage(message2);
                    }
                });
            }
        });
    }
}

/*
 * Shows one emoji pack, fetched by the bag_id extra, either as a single long preview image or as a
 * three-column grid of emojis. A "save all" action is checked in order for login, a loaded pack,
 * VIP status and storage permission. It then drives a Handler queue that downloads the emojis one
 * at a time and writes each one to the gallery. Edited packs returned from the single-emoji layer
 * replace the shown data and are passed back to whichever screen opened this one.
 */
package com.rentalix.meetConfidant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.EmojiBagListEntity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.popups.FjVideoLoadingActivity;
import com.rentalix.meetConfidant.popups.LayerExpressionActivity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ImageUtils;
import com.rentalix.meetConfidant.tool.PermissionUtils;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.yueguan.lahsbd.R;
import app.prefs.AppPrefs;
import util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExpressionDetailListActivity extends BaseSwipeBackActivity {

    private RecyclerView recyclerView;
    private EmojiListAdapter adapter;
    private String bagId;
    private View imageLayout;
    private View rvLayout;
    private View saveLayout;
    private View saveWholeButton;
    private SubsamplingScaleImageView imageView;
    EmojiBagListEntity bagEntity;
    /**
     * Style value passed to FjLayerVipHintActivity when a non-VIP user tries to save the whole
     * pack.
     */
    int hintStyle = 6;
    /**
     * Read from the "type" extra, defaulting to 0. Only type 0 lets loadBagDetail show the long
     * preview image; any other value forces the grid.
     */
    private int type;

    public class EmojiListAdapter extends MyBaseAdapter<EmojiBagListEntity.EmojiEntity, BaseViewHolder> {
        public EmojiListAdapter(List<EmojiBagListEntity.EmojiEntity> data) {
            super(R.layout.item_expression_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final EmojiBagListEntity.EmojiEntity item) {
            try {
                View img = helper.itemView.findViewById(R.id.image);

                loadImageWithType((ImageView) helper.itemView.findViewById(R.id.image), item.getImage(), 1);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A user who is not logged in gets the login dialog instead of the layer
                        // screen.
                        if (AppPrefs.getToken(getSelf()).equals("")) {
                            DialogUtil.showLoginDialog(getSelf());
                            return;
                        }
                        // The layer screen receives the whole pack plus the tapped emoji's
                        // position in its list; indexOf returns -1 if the item is not found there.
                        LayerExpressionActivity.launch(getSelf(), bagEntity, bagEntity.getEmoji_list().indexOf(item));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_expression_detail_list;
    }

    /**
     * Makes reportBagView run only on the first successful load for this activity instance.
     */
    private boolean firstLoad = true;

    @Override
    public void initView() {
        // The adapter starts empty and is attached to the grid only when a load fills it.
        // loadBagDetail reads bagId, so initData must have run before this.
        adapter = new EmojiListAdapter(null);
        loadBagDetail();
    }

    @Override
    public void initData() {
        bagId = getIntent().getStringExtra("bag_id");
        type = getIntent().getIntExtra("type", 0);
        rvLayout = findView(R.id.ll_rv);
        saveWholeButton = findView(R.id.whole_save_image);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getSelf(), 3, GridLayoutManager.VERTICAL, false));
        imageLayout = findView(R.id.ll_img);
        saveLayout = findView(R.id.ll_save);
        imageView = findView(R.id.imageView);
        imageView.setMinimumScaleType(3);
        imageView.setZoomEnabled(false);
        // Saving stays disabled until loadLongImage has a bitmap to show; the grid layout enables
        // nothing here.
        saveLayout.setEnabled(false);

        setClickListeners(saveLayout, imageView, saveWholeButton);
    }

    @Override
    public String getSubtitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepted only for request code EMOJI_BAG_REQUEST + 1 and result code EMOJI_BAG_REQUEST.
        // A missing "data" extra or a null pack leaves the screen unchanged.
        if (requestCode == ErrorCodes.EMOJI_BAG_REQUEST + 1 && resultCode == ErrorCodes.EMOJI_BAG_REQUEST) {
            if (data == null) {
                return;
            }
            emojiBag = (EmojiBagListEntity) data.getSerializableExtra("data");
            if (emojiBag != null) {
                bagEntity = emojiBag;
                // The save queue is rebuilt as a separate copy, so save-all removals never change
                // emojiList or the grid's data.
                pendingList = new ArrayList<EmojiBagListEntity.EmojiEntity>();
                emojiList = emojiBag.getEmoji_list();
                if (emojiList != null) {
                    pendingList.addAll(emojiList);
                }
                adapter.setNewData(emojiBag.getEmoji_list());
                // The updated pack is handed on with result code EMOJI_BAG_REQUEST, the request
                // code startForResult uses, so the opener's onActivityResult receives it.
                setResult(ErrorCodes.EMOJI_BAG_REQUEST, new Intent().putExtra("data", emojiBag));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both save controls pass the same checks in this order: login, pack loaded, VIP, then
        // storage permission. The first check that fails stops the save.
        if (saveLayout == v || saveWholeButton == v) {
            if ("".equals(AppPrefs.getToken(this))) {
                DialogUtil.showLoginDialog(this);
                return;
            }
            if (bagEntity == null) {
                return;
            }
            if (!VipStatusUtil.hasValidVip(this)) {
                FjLayerVipHintActivity.startWithHint(getSelf(), "您当前为非SVIP会员，升级SVIP可解锁保存全部表情包功能", hintStyle);
                return;
            }
            PermissionUtils.requestStoragePermission(this, () -> startSaveAll()
            );
        } else if (imageView == v) {
            // Tapping the long image toggles the save bar between visible and gone.
            saveLayout.setVisibility(saveLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void startSaveAll() {
        // Opens the loading screen, starts queue step 0 and reports the save; the loading screen
        // is closed by sendFinishBroadcast when the queue ends or fails.
        FjVideoLoadingActivity.startWithId(this, 0L);
        messageHandler.sendEmptyMessage(0);
        reportBagClick();
    }

    public static void loadLongImage(Context context, String url, SubsamplingScaleImageView imageView, View saveLayout) {
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Bitmap bitmap = ImageUtils.drawableToBitmap(resource);
                // The scale fits the image to the screen width, anchored at the top-left corner.
                // For example, a 1080 px wide screen and a 540 px bitmap give a scale of 2.0.
                imageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState((float) (ScreenUtil.getScreenWidth(context) * 1.0 / bitmap.getWidth()), new PointF(0.0F, 0.0F), 0));
                // Enabled only here, once a bitmap has actually been set.
                saveLayout.setEnabled(true);
            }
        });
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity. The request code
     * EMOJI_BAG_REQUEST is what onActivityResult in the caller compares against.
     */
    public static void startForResult(Context context, String title, String bagId, int type) {
        ((Activity) context).startActivityForResult(new Intent(context,
                ExpressionDetailListActivity.class).putExtra("title", title)
                .putExtra("bag_id", bagId)
                .putExtra("type", type), ErrorCodes.EMOJI_BAG_REQUEST);
    }

    public void sendFinishBroadcast() {
        Intent intent = new Intent();
        // The action is the loading activity's class string, so only a receiver registered with
        // that same string gets the "finish" message.
        intent.setAction(FjVideoLoadingActivity.class.toString());
        intent.putExtra("type", "finish");
        sendBroadcast(intent);
    }

    // 0: save next image and continue; 1: write a downloaded image; 2: finish with a toast; 3: save without resetting the queue
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Step 0 takes the head of pendingList. A null list means no pack has been loaded yet,
            // so nothing happens.
            if (msg.what == 0) {
                try {
                    if (pendingList == null) {
                        return;
                    }
                    // An empty queue ends the run: message 2 closes the loading screen and shows
                    // the done toast.
                    if (pendingList.size() == 0) {
                        //结束
                        Message message = new Message();
                        message.what = 2;
                        message.obj = "已全部保存到相册！";
                        sendMessage(message);
                        // The queue is refilled from emojiList, so a later save-all starts again
                        // from the first emoji.
                        pendingList.addAll(emojiList);
                        return;
                    }
                    EmojiBagListEntity.EmojiEntity emoji = pendingList.remove(0);
                    // The extension is everything after the last dot of the image URL. For
                    // example, bag 7, emoji 42 and image "img/42.png" give "7_42.png"; a URL
                    // without a dot keeps the whole URL as its extension.
                    final String fileName = emoji.getBag_id() + "_" + emoji.getId() + "." + emoji.getImage().replaceAll(".*[.]", "");
                    // The callback queues the write (message 1) and then the next step (message 0)
                    // in that order. Downloads therefore run one after another, each saved before
                    // the next starts, on the handler's thread whatever thread onData comes on.
                    ImageUtils.downloadToStream(emoji.getImage(), new ImageUtils.DataCallback() {

                        @Override
                        public void onData(Object data) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = new Object[]{fileName, data};
                            messageHandler.sendMessage(message);
                            messageHandler.sendEmptyMessage(0);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    sendFinishBroadcast();
                }
            }
            // Message 1 carries [fileName, stream]; a null payload is ignored.
            if (msg.what == 1) {

                try {
                    if (msg.obj == null) {
                        return;
                    }
                    Object[] data = (Object[]) msg.obj;
                    try {
                        // A failed write is only logged, and the queue keeps going, so that emoji
                        // is skipped. Only errors outside this call, such as a bad payload cast,
                        // end the run.
                        ImageUtils.saveStreamAsync(getSelf(), (String) data[0], (ByteArrayOutputStream) data[1]);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendFinishBroadcast();
                }
            } else if (msg.what == 2) {
                sendFinishBroadcast();
                ToastUtil.show(getSelf(), (String) msg.obj);
            } else if (msg.what == 3) {
                try {
                    if (pendingList == null) {
                        return;
                    }
                    if (pendingList.size() == 0) {
                        //结束
                        Message message = new Message();
                        message.what = 2;
                        message.obj = "已保存至相册";
                        sendMessage(message);
                        return;
                    }
                    EmojiBagListEntity.EmojiEntity emoji = pendingList.remove(0);
                    final String fileName = emoji.getBag_id() + "_" + emoji.getId() + "." + emoji.getImage().replaceAll(".*[.]", "");
                    ImageUtils.downloadToStream(emoji.getImage(), new ImageUtils.DataCallback() {

                        @Override
                        public void onData(Object data) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = new Object[]{fileName, data};
                            messageHandler.sendMessage(message);
                            messageHandler.sendEmptyMessage(3);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    sendFinishBroadcast();
                }
            }
        }
    };

    /**
     * Last pack received from the layer screen in onActivityResult.
     */
    private EmojiBagListEntity emojiBag;
    /**
     * The pack's own emoji list, used to refill pendingList after a full save.
     */
    private List<EmojiBagListEntity.EmojiEntity> emojiList;
    /**
     * Work queue for the save loop, consumed from the front. It stays null until a pack loads or
     * comes back from the layer screen.
     */
    private List<EmojiBagListEntity.EmojiEntity> pendingList;

    public void loadBagDetail() {
        ApiRequests.getEmojiBagInfo(getSelf(), bagId, new ResponseCallback<FjHttpDecryptEntity<EmojiBagListEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<EmojiBagListEntity>> response) {
                try {
                    // When handleDecryptEntity returns true, or when the pack data is null, the
                    // method returns and the screen keeps its current layout.
                    if (handleDecryptEntity(response.body(), getSelf())) {
                        return;
                    }
                    bagEntity = response.body().getData(nestedType);
                    if (bagEntity == null) {
                        return;
                    }

                    // A fresh copy for each load, so a new load resets any half-finished save
                    // queue.
                    pendingList = new ArrayList<EmojiBagListEntity.EmojiEntity>();
                    emojiList = bagEntity.getEmoji_list();
                    if (emojiList != null) {
                        pendingList.addAll(emojiList);
                    }
                    // The long image is used only for type 0 with a non-empty "more" URL. Every
                    // other case shows the grid and attaches the adapter.
                    if (type == 0) {
                        if (!StringUtils.isEmpty(bagEntity.getMore())) {
                            imageLayout.setVisibility(View.VISIBLE);
                            rvLayout.setVisibility(View.GONE);
                            loadLongImage(getSelf(), bagEntity.getMore(), imageView, saveLayout);
                        } else {
                            rvLayout.setVisibility(View.VISIBLE);
                            imageLayout.setVisibility(View.GONE);
                            adapter.setNewData(bagEntity.getEmoji_list());
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        rvLayout.setVisibility(View.VISIBLE);
                        imageLayout.setVisibility(View.GONE);
                        adapter.setNewData(bagEntity.getEmoji_list());
                        recyclerView.setAdapter(adapter);
                    }
                    // The view is reported once per activity instance, even if the pack is loaded
                    // again.
                    if (firstLoad) {
                        reportBagView();
                        firstLoad = false;
                    }
                } catch (Exception e) {
                    // Any exception during binding is only logged, which can leave the layout
                    // partly updated.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports that the pack was opened; the response is not used.
     */
    private void reportBagView() {
        ApiRequests.getEmojiBagDetail(this, bagId, new ResponseCallback<FjHttpDecryptEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<Object>> response) {
            }
        });
    }

    /**
     * Reports a save-all for this pack; the response is not used.
     */
    private void reportBagClick() {
        ApiRequests.getEmojiBagById(this, "", bagId, new ResponseCallback<FjHttpDecryptEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<Object>> response) {
            }
        });
    }
}

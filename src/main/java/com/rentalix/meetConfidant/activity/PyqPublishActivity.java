/*
 * Composes and sends a post made of up to 200 characters of text, one topic id and up to nine
 * images. Images sit in a three-column grid whose last entry is a shared placeholder with no path;
 * tapping it opens a source dialog, and picked paths are inserted before it. Each picked image is
 * uploaded when its row is bound, and the callback marks it state 1 on failure or state 2 with the
 * server's image value on success. submitPublish then sends the text, the topic and only the
 * state-2 images, disabling the publish button until the request returns.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FunEntity;
import com.rentalix.meetConfidant.entity.MentorImageEntity;
import com.rentalix.meetConfidant.popups.ClassSelectDialog;
import com.rentalix.meetConfidant.popups.PhotoSelectDialog;
import com.rentalix.meetConfidant.popups.PyqTipsDialog;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.PictureHelper;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.prefs.AppPrefs;
import util.StringUtils;

/**
 * 微信朋友圈发表
 */
public class PyqPublishActivity extends BaseSwipeBackActivity {

    private TextView publishButton, numberText, hintText;
    private EditText contentEdit;
    private RecyclerView imageList;
    private View topicLayout;

    private ClassSelectDialog topicPopup;
    private PyqTipsDialog tipPopup;
    private PhotoSelectDialog imageSourcePopup;
    private ImageAdapter imageAdapter;

    /**
     * convert draws any entry with a null path as the add tile, and the delete handler checks for
     * this exact instance when deciding whether to put the tile back.
     */
    private MentorImageEntity placeholderEntity = new MentorImageEntity();
    /**
     * Id from the topic dialog; empty means none chosen, which blocks publishing.
     */
    private String topic = "";


    public static void start(Context context) {
        context.startActivity(new Intent(context, PyqPublishActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_publish;
    }

    @Override
    public void initView() {
        // Seeds the grid with the add tile and relies on initData having created imageAdapter; the
        // tips dialog appears only while the stored tips flag is false.
        imageAdapter.addData(placeholderEntity);
        if (!AppPrefs.getPyqTipsCheck(this)) {
            showTipPopup();
        }
    }

    @Override
    public void initData() {
        publishButton = (TextView) findView(R.id.publish);
        contentEdit = (EditText) findView(R.id.et_content);
        numberText = (TextView) findView(R.id.number);
        hintText = (TextView) findView(R.id.hint);
        topicLayout = findView(R.id.select_topic);
        imageList = (RecyclerView) findView(R.id.rv_image);

        imageAdapter = new ImageAdapter();
        imageList.setNestedScrollingEnabled(false);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        imageList.setNestedScrollingEnabled(false);
        imageList.setAdapter(imageAdapter);

        // The limit of 200 here is the same figure the counter below shows as its maximum.
        EditTextUtils.setLengthAndForbiddenFilter(contentEdit, 200);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter on each edit, e.g. 57 characters shows "57/200".
                numberText.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setClickListeners(publishButton, topicLayout);

    }

    @Override
    public String getSubtitle() {
        return "投搞";
    }

    @Override
    public void onClick(View view) {
        EditTextUtils.hideKeyboard(this);
        if (view == topicLayout) {//选择话题分类
            showTopicPopup();
        } else if (view == publishButton) {//发表投搞
            // Text is checked before the topic, so with both missing only the empty-content toast
            // appears.
            if (EditTextUtils.hasInvalidText(contentEdit)) {
                ToastUtil.show(this, "发布内容不能为空！");
                return;
            }
            if (StringUtils.isEmpty(topic)) {
                ToastUtil.show(this, "请选择话题分类！");
                return;
            }
            submitPublish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 发表
     */
    private void submitPublish() {
        // Only entries with a path whose upload succeeded (state 2) are sent; images still
        // uploading or failed are left out without notice, and the placeholder is skipped by its
        // null path.
        List<String> images = new ArrayList<>();
        for (MentorImageEntity entity : imageAdapter.getData()) {
            if (entity.getPath() != null && entity.getState() == 2) {
                images.add(entity.getImage().trim());
            }
        }
        JSONArray jsonArray = new JSONArray(images);

        // Disabled to stop a second submit while the request is in flight; both callbacks turn it
        // back on.
        publishButton.setEnabled(false);
        ApiRequests.uploadRequest(this, contentEdit.getText().toString(), topic, jsonArray, new ResponseCallback<FjHttpEntity<List<FunEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FunEntity>>> response) {
                try {
                    // When handleEntityWithVip returns false the server message is shown and
                    // confirming it closes the screen; when it returns true this callback does
                    // nothing more.
                    if (!handleEntityWithVip(response.body(), getSelf())) {
                        DialogUtil.showMessageDialog(getSelf(), response.body().getMsg(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PyqPublishActivity.this.finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally so the button comes back even if reading the response body
                    // throws.
                    publishButton.setEnabled(true);
                }

            }

            @Override
            public void onError(Response<FjHttpEntity<List<FunEntity>>> response) {
                super.onError(response);
                publishButton.setEnabled(true);
            }
        });
    }

    /**
     * 展示topic选择框
     */
    private void showTopicPopup() {
        // Created once and reused; the listener is attached only at creation.
        if (topicPopup == null) {
            topicPopup = new ClassSelectDialog(this);
            topicPopup.setOnClassSelectedListener(new ClassSelectDialog.OnClassSelectedListener() {
                @Override
                public void onClassSelected(String id, String name) {
                    // Stores the id, not the name; the name is only shown in the hint text.
                    topic = id;
                    String color = getString(R.string.colorThemeString);
                    // Skin value 1 selects the alternative theme colour string for the chosen
                    // name.
                    if (AppPrefs.getSkin(getSelf()) == 1) {//主题颜色
                        color = getString(R.string.colorThemeGirlString);
                    }
                    if (!StringUtils.isEmpty(id))
                        hintText.setText(Html.fromHtml("<font color='#333333'>已选 </font><font color='" + color + "'>" + name + "</font>"));
                    else
                        hintText.setText(Html.fromHtml("<font color='#333333'>选择</font>"));
                }
            });
        }
        // Passed on every show so the dialog reflects the current choice.
        topicPopup.setSelectedId(this.topic);//传入已选的topic
        topicPopup.show();
    }

    /**
     * 注意事项弹框
     */
    private void showTipPopup() {
        if (tipPopup == null) {
            tipPopup = new PyqTipsDialog(this, 0);
        }
        tipPopup.show();
    }

    /**
     * 图片添加选择框
     */
    private void showImageSourcePopup() {
        if (imageSourcePopup == null) {
            imageSourcePopup = new PhotoSelectDialog(this);

            imageSourcePopup.setListener(new PhotoSelectDialog.PhotoSelectListener() {

                @Override
                public void onShooting() {
                    requestCameraPermission();
                }

                @Override
                public void onPhoto() {
                    // Counts real images, skipping the placeholder by its null path, so the picker
                    // allows the rest of nine: with three images it may return up to six.
                    int len = 0;
                    for (int i = 0; i < imageAdapter.getData().size(); i++) {
                        if (imageAdapter.getData().get(i).getPath() != null)
                            len += 1;
                    }
                    requestStoragePermission(9 - len);
                }
            });
        }
        imageSourcePopup.show();
    }

    /**
     * 申请读写权限
     * @param maxCount 最多可选的图片数
     */
    private void requestStoragePermission(int maxCount) {

        // The first callback does nothing; only the second opens the multi-image picker limited to
        // maxCount, and its result goes to addImages.
        DialogUtil.showConfirmDialog(getSelf(), "权限申请", "是否允许访问存储空间权限，用于上传图片？", (dialogInterface, i) -> {

        }, (dialogInterface, i) -> PictureHelper.getInstance().selectMultiImages(PyqPublishActivity.this, maxCount, PyqPublishActivity.this::addImages));

    }

    /**
     * 申请相机权限
     */
    private void requestCameraPermission() {
        // Same pattern as the storage request, but the second callback opens the camera and hands
        // the result to addImages.
        DialogUtil.showConfirmDialog(getSelf(), "权限申请", "是否允许访问相机权限，用于上传图片？", (dialogInterface, i) -> {

        }, (dialogInterface, i) -> PictureHelper.getInstance().takePhoto(PyqPublishActivity.this, PyqPublishActivity.this::addImages));

    }


    /**
     * 添加上传的照片
     */
    private void addImages(List<String> photos) {
        List<MentorImageEntity> entities = new ArrayList<>();
        for (String photo : photos) {
            entities.add(new MentorImageEntity(photo));
        }
        // Inserts at size - 1, just before the add tile, which is expected to be the last entry.
        imageAdapter.addData(imageAdapter.getData().size() - 1, entities);
        // Ten entries means nine images plus the tile, so the tile at the end is dropped: with
        // seven images and the tile (size 8), adding two gives size 10 and removes the tile.
        if (imageAdapter.getData().size() == 10)
            imageAdapter.remove(imageAdapter.getData().size() - 1);
    }

    public class ImageAdapter extends BaseQuickAdapter<MentorImageEntity, BaseViewHolder> {

        public ImageAdapter() {
            super(R.layout.item_wx_image);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MentorImageEntity item) {

            // A null path marks the add tile: no delete button, a fixed picker icon and a tap that
            // opens the source dialog; the return skips the upload below.
            if (item.getPath() == null) {
                helper.getView(R.id.del).setVisibility(View.GONE);
                loadImage((ImageView) helper.getView(R.id.image), R.mipmap.image_select);

                helper.getView(R.id.image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditTextUtils.hideKeyboard(PyqPublishActivity.this.getSelf());
                        showImageSourcePopup();
                    }
                });
                return;
            }
            helper.getView(R.id.del).setVisibility(View.VISIBLE);
            helper.getView(R.id.del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by looking up the item rather than using the bound position, then
                    // puts the tile back at the end if it had been dropped when the grid was full.
                    ImageAdapter.this.remove(ImageAdapter.this.getData().indexOf(item));
                    if (!ImageAdapter.this.getData().contains(placeholderEntity))
                        imageAdapter.addData(placeholderEntity);
                }
            });
            loadFileImage(new File(item.getPath()), (ImageView) helper.getView(R.id.image));
            helper.getView(R.id.image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageSelectActivity.startWithImages(getSelf(), item.getPath());
                }
            });
            // The upload is started when this row is bound; state 1 means it failed, and state 2
            // with the trimmed server value means submitPublish will include it.
            ApiRequests.uploadImage(getSelf(), item.getPath(), new ResponseCallback<FjHttpEntity<String>>() {
                @Override
                public void onError(Response<FjHttpEntity<String>> response) {
                    item.setState(1);
                }

                @Override
                public void onSuccess(Response<FjHttpEntity<String>> response) {
                    try {
                        if (!handleEntityWithVip(response.body(), getSelf())) {
                            // A null data field leaves the state unchanged, so the image is not
                            // sent with the post.
                            if (response.body().getData() == null)
                                return;
                            item.setState(2);
                            item.setImage(response.body().getData().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

}

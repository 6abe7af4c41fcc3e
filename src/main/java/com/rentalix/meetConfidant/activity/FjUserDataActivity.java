/*
 * Lets the user view and edit their profile: nickname, sex, birthday and avatar. initData binds
 * the views and the date picker, then initView fills them from the cached user-info entity. The
 * title-bar right button checks the form and passes it to sPublicHandler.changeSkin. A picked
 * image is shown at once and uploaded on its own. Sex is kept as code 1 or 2 but shown as radio
 * index 0 or 1, so the mapping in fillUserInfo and in onClick must stay in step.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjUserInfoEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.PictureHelper;
import com.rentalix.meetConfidant.tool.TimePickerHelper;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.view.MyRadioGroup;
import com.rentalix.meetConfidant.view.TitleBar;
import com.yueguan.lahsbd.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.prefs.AppPrefs;

public class FjUserDataActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    EditText nickname;
    org.feezu.liuli.timeselector.TimeSelector timeSelector;
    ImageView avatar;
    TitleBar titleBar;
    private TimePickerView timePicker;
    MyRadioGroup sex;
    TextView birthday;
    FjUserInfoEntity userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Formats birthdays as yyyy-MM-dd, so 5 March 1990 becomes "1990-03-05". Locale.ENGLISH keeps
     * the digits ASCII whatever the device language.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * The context must be an Activity because of the cast. The request code
     * ErrorCodes.CODE_USER_DATA lets the caller recognise the result.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FjUserDataActivity.class);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.CODE_USER_DATA);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_data_fj;
    }

    @Override
    public String getSubtitle() {
        return "个人信息";
    }

    @Override
    public String getTitle2() {
        return "完成";
    }

    @Override
    public void initView() {
        try {
            // Reads the cached response stored under "getJokeUserInfo". A missing cache, a
            // different entity type or a bad field throws, and the exception is swallowed. The
            // form then keeps whatever initData set, possibly only partly filled.
            userInfo = (FjUserInfoEntity) AppPrefs.getHttpEntity(this, "getJokeUserInfo").getData();
            fillUserInfo();
        } catch (Exception e) {
            return;
        }

    }

    @Override
    public void initData() {
        findView(R.id.tv_title_right).setOnClickListener(this);

        nickname = findView(R.id.name);

        birthday = findView(R.id.birthday);
        sex = findView(R.id.sex);
        avatar = findView(com.yalantis.ucrop.R.id.image);
        avatar.setOnClickListener(this);
        // Shows the bundled default avatar until fillUserInfo or a new pick replaces it.
        loadImage(avatar,R.mipmap.fj_user_image);

        birthday.setOnClickListener(this);
        // Only fills the birthday label; the value is read back from that label when saving.
        timePicker = TimePickerHelper.createDateTimePicker(getSelf(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthday.setText(dateFormat.format(date));
            }
        });


    }


    private void openImagePicker() {
        FjUserDataActivity activity = this;
        PictureHelper.getInstance().selectImage(FjUserDataActivity.this, (list) -> activity.onImagesSelected(list));
    }

    private void onImagesSelected(List list) {
        // Only the first selected entry is used, as a path string, so the list must hold at least
        // one item.
        String uri = (String) list.get(0);
        uploadAvatar(uri);
    }

    /**
     * Needs the views found in initData. It is called from initView, which catches anything it
     * throws, such as a non-numeric sex.
     */
    public void fillUserInfo() {
        // The "".equals check comes first and is null-safe, so an empty or null avatar keeps the
        // default image.
        if (!"".equals(userInfo.getAvatar()) && userInfo.getAvatar() != null) {
            loadImage(avatar,userInfo.getAvatar());
        }
        nickname.setText(userInfo.getNickname());
        birthday.setText(userInfo.getBirthday());
        if (userInfo.getSex() != null) {
            // Code 1 selects index 0 and code 2 selects index 1. Code 0 or any other number leaves
            // the group unselected, and onClick then rejects the form with "请选择性别".
            switch (Integer.parseInt(userInfo.getSex())) {
                case 0:
                    break;
                case 1:
                    sex.setSelectionIndex(0);
                    break;
                case 2:
                    sex.setSelectionIndex(1);
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {
            String userNickname = nickname.getText().toString().trim();
            // The nickname is trimmed first, so input made only of whitespace counts as empty.
            if (userNickname.equals("")) {
                ToastUtil.show(FjUserDataActivity.this, "用户名不能为空");
                return;
            }
            if (sex.getIndex() == -1) {
                ToastUtil.show(FjUserDataActivity.this, "请选择性别");
                return;
            }
            // Turns the radio index back into the sex code (index 0 → 1, index 1 → 2). The
            // birthday is sent as displayed, which may be empty if it was never set.
            BaseApplication.sPublicHandler.changeSkin(this, userNickname, sex.getIndex() + 1, birthday.getText().toString(), true);

        } else if (v == birthday) {
            timePicker.show();

        } else if (avatar == v) {
            // The first listener does nothing, so declining leaves the avatar unchanged; only the
            // second opens the image picker.
            DialogUtil.showConfirmDialog(getSelf(), "权限申请", "是否允许访问相册、相机，用于修改头像？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openImagePicker();
                }
            });
        }
    }


    private void uploadAvatar(String imagePath) {
        // The local image is shown before the upload finishes, so it stays on screen whatever the
        // server answers.
        loadImage(avatar,imagePath);
        ApiRequests.uploadAvatar(this, imagePath, new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                try {
                    // Returns early when handleEntityWithVip reports the response handled;
                    // otherwise the server message is shown as a toast.
                    if (handleEntityWithVip(response.body(), FjUserDataActivity.this))
                        return;
                    ToastUtil.show(getSelf(), response.body().getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}

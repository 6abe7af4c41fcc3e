/*
 * Four-column grid of the apps in the stored init entity, plus a cancel button, started for a
 * result under ErrorCodes.REQUEST_VIDEO_SHARE. Tapping an app's image first requests storage
 * permission, then finishes with a result code built from that app's id, so the caller can tell
 * which app was picked from the code alone. Cancel finishes without setting a result.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPrefs;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.PermissionUtils;
import com.yueguan.lahsbd.R;

import java.util.List;

public class FjVideoShareActivity extends BaseBackActivity {

    RecyclerView appList;
    TextView cancelButton;
    public static String pendingPath;

    /**
     * context must be an Activity or the cast throws.
     */
    public static void launchForResult(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FjVideoShareActivity.class);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.REQUEST_VIDEO_SHARE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layer_video_share_fj;
    }

    @Override
    public void initData() {
        try {
            // If the entity cannot be loaded or its list is null, the catch leaves the grid
            // without an adapter.
            FjInitEntity entity = (FjInitEntity) AppPrefs.loadSerializable(this, FjInitEntity.className);

            ShareAppAdapter appAdapter = new ShareAppAdapter(entity.getCopy_app());
            appList.setAdapter(appAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {

        appList = findViewById(R.id.recyclerView);
        cancelButton = findViewById(R.id.cancel);
        appList.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == cancelButton) {
            finish();
        }
    }

    public class ShareAppAdapter extends BaseQuickAdapter<FjInitEntity.CopyApp, BaseViewHolder> {

        public ShareAppAdapter(@NonNull List<FjInitEntity.CopyApp> data) {
            super(R.layout.item_share_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjInitEntity.CopyApp item) {
            try {
                helper.setText(R.id.app_text, item.getName());
                loadImage((ImageView) helper.itemView.findViewById(R.id.app_image), item.getThumb());
                helper.itemView.findViewById(R.id.app_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setResultAndFinish runs only when PermissionUtils invokes the callback.
                        PermissionUtils.requestStoragePermission(FjVideoShareActivity.this.getActivityContext(), () -> setResultAndFinish(item));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setResultAndFinish(FjInitEntity.CopyApp item) {
            try {
                // result code is the app id prefixed with "2"
                int code = Integer.parseInt("2" + item.getId());
                // The result Intent is null, so the chosen app reaches the caller only through the
                // code.
                setResult(code, null);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

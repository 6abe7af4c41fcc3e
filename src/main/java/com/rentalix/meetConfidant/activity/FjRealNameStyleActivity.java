/*
 * Read-only display of an ID-card authentication record passed in as the "data" extra, showing the
 * server hint, the name, the ID number and a status label.
 */
package com.rentalix.meetConfidant.activity;

import android.widget.TextView;

import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjIdcardEntity;
import com.yueguan.lahsbd.R;

public class FjRealNameStyleActivity extends BaseSwipeBackActivity {
  FjIdcardEntity idCardEntity;
    TextView hintView, nameView, idNumberView, styleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_style_fj;
    }

    @Override
    public void initView() {
        // Depends on initData having bound the four views first and on the "data" extra being
        // present; otherwise these calls hit null.
        idCardEntity = (FjIdcardEntity) getIntent().getSerializableExtra("data");
        hintView.setText(idCardEntity.getMsg());
        nameView.setText(idCardEntity.getName());
        idNumberView.setText(idCardEntity.getId_card());
        styleView.setText(getAuthStatusText(idCardEntity.getIs_authentication()));
    }

    @Override
    public void initData() {
        hintView = (TextView) findView(R.id.hint);
        nameView = (TextView) findView(R.id.name);
        idNumberView = (TextView) findView(R.id.identity_number);
        styleView = (TextView) findView(R.id.style);
    }

    @Override
    public String getSubtitle() {
        return "实名认证";
    }

   /**
    * Maps 0 to unverified, 1 to under review and 2 to verified; any other status, e.g. 3, yields
    * an empty label.
    */
   public String getAuthStatusText(int status) {
        String statusText = "";
        if (status == 0) {
            statusText = "未实名";
        } else if (status == 1) {
            statusText = "审核中";
        } else if (status == 2) {
            statusText = "已实名";
        }
        return statusText;
    }
    
}

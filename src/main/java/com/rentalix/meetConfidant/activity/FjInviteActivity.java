/*
 * Shows the invite page: it fetches the invitation data, fills the texts, and draws the invite URL
 * as a QR code with the app icon at its center. initView starts the request and initData binds the
 * views, so the callback depends on those views being bound before the response arrives. Clicks
 * open the invite records, copy the invite URL, or build and save a poster image from the
 * background settings through ShareHelper2.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInvitationEntity;
import com.rentalix.meetConfidant.tool.ClipboardHelper;
import com.rentalix.meetConfidant.tool.ShareHelper2;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yueguan.lahsbd.R;
import callback.ImageCallback;

public class FjInviteActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    
	private ImageView qrCodeImage;
	private Bitmap qrBitmap;
	private TextView inviteCodeText;
	private TextView saveButton;
	private TextView copyButton;
	private TextView welfareTitleText;
	private TextView msgTitleText;
	private TextView msgText;
	private TextView welfareMsgText;
	private TextView msgDetailText;
	private String inviteUrl;
	private FjInvitationEntity inviteEntity;
	
	/**
	 * Scales each axis on its own, so the aspect ratio changes if the ratios differ; for example,
	 * 800x800 to 300x300 uses 0.375 on both axes, with filtering on.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		int W = bitmap.getWidth();
		int H = bitmap.getHeight();
		Matrix m = new Matrix();
		m.postScale((float) width / W, (float) height / H);
		return Bitmap.createBitmap(bitmap, 0, 0, W, H, m, true);
	}

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_fj;
    }

    @Override
    public String getSubtitle() {
        return "邀请有礼";
    }
    
    @Override
    public String getTitle2() {
        return "邀请记录";
    }
    
    @Override
    public boolean showTitleRight() {
        return true;
    }
    
    @Override
    public int getBarColor() {
        return 1;
    }

    @Override
    public void initView() {
		// An asynchronous request; the views it fills are bound in initData.
		ApiRequests.getInvitation(this, new ResponseCallback<FjHttpEntity<FjInvitationEntity>>() {
			 @Override
	            public void onSuccess(Response<FjHttpEntity<FjInvitationEntity>> response) {
	                try {
						// A true result means the helper has already dealt with the response, so
						// nothing is filled in.
						if (handleEntityWithVip(response.body(), getSelf())) {
							return;
						}
						inviteEntity = response.body().getData();
						// With null data, inviteUrl stays null and the save button does nothing.
						if (inviteEntity == null) {
							return;
						}
						inviteUrl = inviteEntity.getInvite().getInvite_url();
						inviteCodeText.setText("我的邀请码:"+ inviteEntity.getInvite().getInvite_code());
						msgText.setText(inviteEntity.getMsg());
						welfareTitleText.setText(inviteEntity.getSeo().getWelfare().getName());
						welfareMsgText.setText(inviteEntity.getSeo().getWelfare().getMsg());
						msgTitleText.setText(inviteEntity.getSeo().getMsg().getName());
						msgDetailText.setText(inviteEntity.getSeo().getMsg().getMsg());
						// The code is drawn at 800x800 with the app icon at its center, then
						// scaled down to 300x300 for display.
						qrBitmap = CodeUtils.createImage(inviteEntity.getInvite().getInvite_url(),800, 800, 
								BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));
						qrBitmap = scaleBitmap(qrBitmap, 300, 300);
						qrCodeImage.setImageBitmap(qrBitmap);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }
		});
    }

    @Override
    public void initData() {
    	findView(R.id.tv_title_right).setOnClickListener(this);
    	qrCodeImage = (ImageView) findView(R.id.code);
    	inviteCodeText = (TextView) findView(R.id.hint);
    	saveButton = (TextView) findView(R.id.btn_save);
    	copyButton = (TextView) findView(R.id.btn_copy);
    	welfareTitleText = (TextView) findView(R.id.title1);
    	msgTitleText = (TextView) findView(R.id.title2);
    	msgText = (TextView) findView(R.id.msg);
    	welfareMsgText = (TextView) findView(R.id.msg1);
    	msgDetailText = (TextView) findView(R.id.msg2);
    	// The title-right view gets its listener separately, above.
    	setClickListeners(saveButton, copyButton);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, FjInviteActivity.class);
        context.startActivity(intent);
    }

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_title_right) {
			FjInviteListActivity.launch(this);
		} else if (copyButton == view) {
			// Copies whatever inviteUrl holds, which is null before the response arrives.
			ClipboardHelper.copyToClipboard(getSelf(), inviteUrl);
			ToastUtil.show(getSelf(), "复制成功");
		} else if (saveButton == view) {
			if (inviteEntity == null) {
				return;
			}
			// Passes the background image, the invite URL, and the code's x, y and width from the
			// background's more settings; the toast appears once the callback returns.
			ShareHelper2.generateQrWithPermission(getSelf(), inviteEntity.getBackground().getImage(), inviteEntity.getInvite().getInvite_url(),
					inviteEntity.getBackground().getMore().getX_code(), inviteEntity.getBackground().getMore().getY_code(), 
					inviteEntity.getBackground().getMore().getWidth(), new ImageCallback() {
						@Override
						public void onResult(Object result) {
							ToastUtil.show(getSelf(), "图片已保存至相册！");
						}
					});
		} 
	}
}

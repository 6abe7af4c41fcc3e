/*
 * Pays for one course passed in the "data" extra, using the "wxpay" or "alipay" method. On open it
 * shows the course and asks the server for the course record, whose id becomes courseId. A tap on
 * the pay button then requires a login, reads the chosen method, creates an order and requests
 * payment for that order. Alipay is paid in-app through AlipayHelper, while the other method opens
 * FjPayWebActivity on the returned token. On success either route hands CODE_COURSE_PAID back to
 * the caller. A loading activity opens before the order request and is closed with
 * sendFinishBroadcast as the steps end.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.prefs.AppPrefs;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.CourseEntity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjOrderVipEntity;
import com.rentalix.meetConfidant.entity.FjPayEntity;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.popups.FjVideoLoadingActivity;
import com.rentalix.meetConfidant.tool.AlipayHelper;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.view.MyRadioGroup;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.yueguan.lahsbd.R;

import util.StringUtils;

public class CoursePayActivity extends BaseSwipeBackActivity {
	private RatioImageView cover;
	private TextView title, hint, newPrice, oldPrice, payButton;
	private MyRadioGroup payWay;
	private CourseEntity course;

	/**
	 * Defaults to wxpay; onClick sets it again from the radio group before each order.
	 */
	private String payType = "wxpay";
	private AlipayHelper payHelper = new AlipayHelper();
	/**
	 * Order type sent with every createPayOrder call from this screen.
	 */
	private int orderType = 21;
	/**
	 * Set by fetchCourseId from the server's copy of the course; until it is set, createOrder does
	 * nothing.
	 */
	private String courseId;

	@Override
	public int getLayoutId() {
		return R.layout.activity_course_pay;
	}

	@Override
	public void initView() {
		if (getIntent() != null) {
			course = (CourseEntity) getIntent().getSerializableExtra("data");
		}
		if (course != null) {
			loadImage(cover, course.getImage());
			title.setText(course.getTitle());
			newPrice.setText("¥" + course.getPrice());
			oldPrice.setText("¥" + course.getOriginal_price());
			payButton.setText(course.getPrice() + "元/确认支付");
			hint.setText(course.getDescription());
			fetchCourseId();
		}
	}

	@Override
	public void initData() {
		cover = (RatioImageView) findView(R.id.thumb);
		title = (TextView) findView(com.youth.banner.R.id.title);
		hint = (TextView) findView(R.id.hint);
		newPrice = (TextView) findView(R.id.new_price);
		oldPrice = (TextView) findView(R.id.old_price);
		payWay = (MyRadioGroup) findView(R.id.pay_way);
		payButton = (TextView) findView(R.id.pay);

		// Index 0 is preselected, which onClick maps to wxpay.
		payWay.setSelectionIndex(0);
		oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		setClickListeners(payButton);
	}

	@Override
	public String getSubtitle() {
		return "去支付";
	}

	/**
	 * Asks the server to pay orderId by the given method. The payType parameter shadows the field,
	 * so the method captured when the order was created is used throughout the callback.
	 */
	public void payOrder(String orderId, final String payType) {

		ApiRequests.payOrder(this, orderId, payType, 0, new ResponseCallback<FjHttpEntity<FjPayEntity>>() {
			@Override
			public void onSuccess(Response<FjHttpEntity<FjPayEntity>> response) {
				try {
					// If handleEntityWithVip dealt with the response, only the loading screen is
					// closed.
					if (handleEntityWithVip(response.body(), getSelf())) {
						FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
						return;
					}
					FjWebEntity webEntity = new FjWebEntity();
					webEntity.setTitle("订单支付");
					// The token doubles as the payment page URL for the web route.
					webEntity.setUrl(response.body().getData().getToken());
					if (payType.equals("alipay")) {
						// Any "&amp;" in the token turns back into "&" before it reaches the
						// Alipay SDK. The web path uses the token unchanged as its URL.
						payHelper.pay(getSelf(), response.body().getData().getToken().replace("&amp;", "&"), new AlipayHelper.PayCallback() {
							@Override
							public void onResult(boolean success) {
								FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
								if (success) {
									Log.e("payCourseResults_alipay", "PaySuccess");
									// CODE_COURSE_PAID tells CourseActivity the course is bought;
									// the screen closes when the success dialog's button is
									// pressed.
									setResult(ErrorCodes.CODE_COURSE_PAID);
									DialogUtil.showPaySuccess(getSelf(), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											CoursePayActivity.this.finish();
										}
									});
								} else {
									Log.e("payCourseResults_alipay", "PayError");
									// On failure the dialog simply closes and the user stays on
									// this screen to try again.
									DialogUtil.showPayFailed(getSelf(), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									});
								}
							}
						});
					} else {
						FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
						// The web route reports back through onActivityResult, and courseId is
						// passed along with the page.
						FjPayWebActivity.startWithId(getSelf(), webEntity, courseId);

					}
				} catch (Exception e) {
					// Any exception, such as a response without data, ends in a failure toast and
					// closes the loading screen.
					e.printStackTrace();
					ToastUtil.show(getSelf(), "支付失败！");
					FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
				}
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A REQUEST_PAY result carrying CODE_COURSE_PAID means the web payment succeeded; the
		// course id is passed on to the caller and this screen closes.
		if (requestCode == ErrorCodes.REQUEST_PAY) {
			if (resultCode == ErrorCodes.CODE_COURSE_PAID) {
				setResult(ErrorCodes.CODE_COURSE_PAID, new Intent().putExtra("id", course.getId()));
				finish();
			}
		}

	}

	/**
	 * context must be an Activity; the request code CODE_COURSE_PAID is the one
	 * CourseActivity.onActivityResult checks for.
	 */
	public static void start(Context context, CourseEntity course) {
		((Activity) context).startActivityForResult(new Intent(context, CoursePayActivity.class)
				.putExtra("data", course), ErrorCodes.CODE_COURSE_PAID);
	}

	@Override
	public void onClick(View v) {
		if (v == payButton) {
			if ("".equals(AppPrefs.getToken(getSelf()))) {
				DialogUtil.showLoginDialog(getSelf());
				return;
			} else {
				// Index 1 selects Alipay; every other index falls back to wxpay.
				if (payWay.getIndex() == 1) {
					payType = "alipay";
				} else {
					payType = "wxpay";
				}
				createOrder();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void createOrder() {
		// Returns silently when fetchCourseId has not stored an id yet, so a tap before the reply
		// arrives does nothing.
		if (StringUtils.isEmpty(courseId)) {
			return;
		}
		// The loading screen opens before the request; the callbacks below close it, except on
		// success, where payOrder takes over.
		FjVideoLoadingActivity.start(getSelf());
		ApiRequests.createPayOrder(getSelf(), courseId, orderType, 0, new ResponseCallback<FjHttpEntity<FjOrderVipEntity>>() {

			@Override
			public void onError(Response<FjHttpEntity<FjOrderVipEntity>> response) {
				super.onError(response);
				FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
			}

			@Override
			public void onSuccess(Response<FjHttpEntity<FjOrderVipEntity>> response) {
				try {
					if (handleEntityWithVip(response.body(), getSelf())) {
						FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
						return;
					}
					// On success the new order id goes straight to payOrder with the method chosen
					// at the tap.
					payOrder(response.body().getData().getOrder_id(), payType);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(getSelf(), "支付失败！");
					FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
				}
			}
		});
	}

	/**
	 * Fetches the course again by the id from the intent and keeps the server's id as courseId. If
	 * handleDecryptEntity dealt with the response or the decrypted data is null, courseId stays
	 * unset.
	 */
	private void fetchCourseId() {
		ApiRequests.getCourseById(getSelf(), course.getId(), new ResponseCallback<FjHttpDecryptEntity<CourseEntity>>() {
			@Override
			public void onSuccess(Response<FjHttpDecryptEntity<CourseEntity>> response) {
				if (handleDecryptEntity(response.body(), getSelf()))
					return;
				if (response.body().getData(this.nestedType) == null) {
					return;
				} else {
					courseId = response.body().getData(nestedType).getId();
				}
			}
		});
	}
}

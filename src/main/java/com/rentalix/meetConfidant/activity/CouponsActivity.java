/*
 * Shows the logged-in user's coupons in a pull-to-refresh, paged list and keeps it current. Every
 * load goes through loadCoupons. It passes 5 for a fresh load (pull-down, onResume or a
 * REQUEST_COUPONS_REFRESH result) and 4 for the next page, and RecyclerViewTool turns that code
 * into the request page. The first response with a non-empty message also supplies the rule text
 * behind the title-bar image. The adapter's timer is fed the server timestamp and is stopped when
 * the activity is destroyed.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.AppPrefs;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.adapters.CouponAdapter;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.CouponsEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

public class CouponsActivity extends BaseSwipeBackActivity {
	private RecyclerViewTool recyclerTool = new RecyclerViewTool();
	private CouponAdapter adapter;
	private ImageView rightImage;
	/**
	 * Rule text from the server; while it is empty, tapping the title image does nothing.
	 */
	private String rule;

	@Override
	public int getLayoutId() {
		return R.layout.activity_coupons;
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
		rightImage = (ImageView) findView(R.id.title_right_image);
		rightImage.setImageResource(R.mipmap.ic_rule);

		adapter = new CouponAdapter(this, R.layout.item_coupons, 0);
		adapter.setEmpty(R.layout.layout_coupons_empty);

		recyclerTool.init(this, null, adapter);
		recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadCoupons(5);
			}
		});
		recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// RecyclerViewTool passes this on only when scrolling stops with the last row in
				// view and no page is loading; it marks the adapter as loading and requests with 4.
				recyclerTool.adapter.setLoadState(1);
				loadCoupons(4);
			}
		});
		setClickListeners(rightImage);

	}

	@Override
	public String getSubtitle() {
		return "优惠券";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ErrorCodes.REQUEST_COUPONS_REFRESH) {
			loadCoupons(5);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == rightImage) {
			if (!TextUtils.isEmpty(rule)) {
				RuleActivity.start(this, rule);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after creation too, so this also performs the first load, and every return to the
		// screen reloads the list.
		loadCoupons(5);
	}

	@Override
	protected void onDestroy() {
		// adapter is null only if initData never ran; otherwise this stops the timer started in
		// loadCoupons.
		if (adapter != null) {
			adapter.stopTimer();
		}
		super.onDestroy();
	}

	/**
	 * page is a load code, not a page number: 5 for a fresh first page, 4 for the next one.
	 * recyclerTool.getPage converts it for the request, and the same code goes to setData together
	 * with the rows.
	 */
	private void loadCoupons(final int page) {
		ApiRequests.getCoupons(this, recyclerTool.getPage(page), new ResponseCallback<FjHttpEntity<CouponsEntity>>() {

			@Override
			public void onSuccess(Response<FjHttpEntity<CouponsEntity>> response) {
				try {
					// When handleEntityWithVip reports that it dealt with the response itself,
					// nothing is shown and only the loading state is cleared.
					if (handleEntityWithVip(response.body(), getSelf())) {
						recyclerTool.hiLoad();
						return;
					}
					if (response.body().getData() != null) {
						// The rule text is only taken from the first response that carries data
						if (TextUtils.isEmpty(rule) && rightImage != null) {
							rule = response.body().getData().getMsg();
							if (!TextUtils.isEmpty(rule)) {
								rightImage.setVisibility(View.VISIBLE);
							} else {
								rightImage.setVisibility(View.GONE);
							}
						}
						recyclerTool.setData(response.body().getData().getList(), page);
						// The adapter takes the server's timestamp as its current time; the timer
						// starts only when the list holds at least one coupon.
						adapter.setCurrentTime(response.body().getTimestamp());
						if (recyclerTool.data.size() != 0) {
							adapter.startTimer();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// hiLoad runs on every path out of the callback, including exceptions and the
					// early return above.
					recyclerTool.hiLoad();
				}
			}

			@Override
			public void onError(Response<FjHttpEntity<CouponsEntity>> response) {
				super.onError(response);
				recyclerTool.hiLoad();
			}
		});
	}

	public static void start(Context context) {
		// An empty stored token means no login, so a login dialog is shown instead of the screen.
		if ("".equals(AppPrefs.getToken(context))) {
			DialogUtil.showLoginDialog(context);
			return;
		}
		// context must be an Activity because of the cast below; the result returns under
		// REQUEST_COUPONS.
		Intent intent = new Intent();
		intent.setClass(context, CouponsActivity.class);
		intent.putExtra("type", 0);
		((Activity) context).startActivityForResult(intent, ErrorCodes.REQUEST_COUPONS);
	}
}

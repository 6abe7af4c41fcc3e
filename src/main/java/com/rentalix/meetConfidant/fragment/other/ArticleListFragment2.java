/*
 * Shows a paged list of articles, either the recommended feed (type 0) or the hot feed (type 1),
 * with a VIP paywall row for non-VIP users. initView reads the type, wires the RecyclerViewTool
 * and registers for EventBus events, and initData reads VIP status and loads the first page.
 * loadArticles fetches 20 items and cuts the batch at the first locked item. For type 1 it hands
 * the batch to loadAndMerge, which fetches 4 recommended items and interleaves them. For non-VIP
 * users both paths cap the list at 16 rows and turn the last row into a locked overlay row, and
 * loadArticles stops paging once such a row ends the list.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.AppPrefs;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.activity.FjJokeBrowseActivity;
import com.rentalix.meetConfidant.activity.FjUpgradeVipWebActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjTuijianEntity;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.tool.DateUtils;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐或热门文章列表
 */
public class ArticleListFragment2 extends BaseFragment {

	private RecyclerViewTool recyclerTool = new RecyclerViewTool();
	private int type;
	private List<FjTuijianEntity> articleList = new ArrayList<>();
	private int loadedCount = 0;
	/**
	 * Source code passed to both VIP screens the adapter opens, for the plain row click and for
	 * the overlay's pay button.
	 */
	private int vipSource = 4;

	public static ArticleListFragment2 newInstance(int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		ArticleListFragment2 articleListFragment = new ArticleListFragment2();
		// The recommended tab's title depends on the personalized-push preference; every other
		// type is titled as the hot tab.
		if (type == 0) {
			articleListFragment.setPageName(AppPrefs.getPersonalizedPush(BaseApplication.getInstance()) ? "推荐" : "精选");
		} else {
			articleListFragment.setPageName("热门");
		}
		articleListFragment.setArguments(bundle);
		return articleListFragment;
	}

	/**
	 * Set only in initData, so a VIP change takes effect only on the next initData call (for
	 * example after a REQUEST_RELOAD result).
	 */
	private boolean isVip;

	/*
	 * 加载插入
	 * */
	public void loadAndMerge(final int page, final List<FjTuijianEntity> articleList) {
		// The parameter articleList shadows this field, so the field is named through
		// ArticleListFragment2.this below. The field is emptied before the request, and the merged
		// list is rebuilt from scratch in onSuccess.
		this.articleList.clear();
		// Asks for 4 items of type 0, the pool of recommended articles to splice into the hot
		// list.
		ApiRequests.getTuijianHot(getContext(), recyclerTool.getPage(page), 4, 0, new ResponseCallback<FjHttpEntity<List<FjTuijianEntity>>>() {
			@Override
			public void onError(Response<FjHttpEntity<List<FjTuijianEntity>>> response) {
				super.onError(response);
				recyclerTool.hiLoad();
			}

			@Override
			public void onSuccess(Response<FjHttpEntity<List<FjTuijianEntity>>> response) {
				try {
					if (handleEntityWithVip(response.body(), getContext())) return;
					//插入数据
					for (int i = 0; i < articleList.size(); i++) {
						if (i > 0 && i % 5 == 0 && loadedCount < response.body().getData().size()) {
							// Inserts stop once loadedCount reaches the fetched count. A 20-item page
							// uses at most 3 of the 4 fetched items.
							ArticleListFragment2.this.articleList.add(response.body().getData().get(loadedCount));
							loadedCount = loadedCount + 1;
						}
						// Example: with 12 hot articles and 4 fetched items, fetched items go in
						// before articles 5 and 10, giving 14 rows. loadedCount is reset to 0 by
						// loadArticles just before this call.
						ArticleListFragment2.this.articleList.add(articleList.get(i));
					}
					if (!isVip && ArticleListFragment2.this.articleList.size() > 0) {
						//最后添加一个加载蒙层
						ArticleListFragment2.this.articleList = ArticleListFragment2.this.articleList.subList(0, Math.min(16, ArticleListFragment2.this.articleList.size()));
						// A check value of 0 makes the adapter draw the pay overlay for that row.
						// It also makes the next scroll load return early in loadArticles.
						ArticleListFragment2.this.articleList.get(ArticleListFragment2.this.articleList.size() - 1).setCheck(0);
					}
					recyclerTool.setData(ArticleListFragment2.this.articleList, page);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					recyclerTool.hiLoad();
				}
			}
		});

	}


	/*
	 * 加载
	 * */
	public void loadArticles(final int page) {
		// The casts and getData calls can throw, so any failure here falls through to the request
		// instead of blocking loading.
		try {
			//不是第一次加载
			if (recyclerTool.adapter.getData().size() > 0
					//数据加载完毕了
					&& ((FjTuijianEntity) recyclerTool.adapter.getData().get(recyclerTool.adapter.getData().size() - 1)).getCheck() == 0
					&& page == 4) {
				recyclerTool.hiLoad();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ApiRequests.getTuijianHot(getContext(), recyclerTool.getPage(page), 20, type, new ResponseCallback<FjHttpEntity<List<FjTuijianEntity>>>() {
			@Override
			public void onError(Response<FjHttpEntity<List<FjTuijianEntity>>> response) {
				super.onError(response);
				recyclerTool.hiLoad();
			}

			@Override
			public void onSuccess(Response<FjHttpEntity<List<FjTuijianEntity>>> response) {
				try {
					if (handleEntityWithVip(response.body(), getContext())) return;
					List<FjTuijianEntity> list = new ArrayList<>();
					// Copies items up to and including the first one with check 0. For example, if
					// the 3rd of 20 items is locked, only 3 rows are kept.
					for (FjTuijianEntity tuijianEntity : response.body().getData()) {
						list.add(tuijianEntity);
						if (tuijianEntity.getCheck() == 0) {
							break;
						}
					}
					// Hot lists are shown only after the second request merges in recommended
					// items. onSuccess ends here without calling setData.
					if (type == 1) {
						loadedCount = 0;
						//需要插入数据
						loadAndMerge(page, list);
					} else {
						//不是vip
						if (!isVip && list.size() > 0) {
							//最后添加一个加载蒙层
							list = list.subList(0, Math.min(16, list.size()));
							list.get(list.size() - 1).setCheck(0);
						}
						recyclerTool.setData(list, page);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Also runs after an early return from handleEntityWithVip, so the loading
					// indicator is always hidden.
					recyclerTool.hiLoad();
				}
			}
		});
	}

	@Override
	public String getTitle() {
		return "PracticalArticleFragment";
	}

	private FjWebEntity currentEntity;

	/**
	 * Keeps list rows in sync with like and favorite changes. It finds the first row whose id
	 * matches the posted FjWebEntity, copies its flags and counts, and redraws only that row.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void messageEvent(FjMessageEvent event) {
		switch (event.getMessage()) {
			case "history":
				currentEntity = (FjWebEntity) event.getData();
				if (currentEntity == null)
					return;
				if (null == recyclerTool || null == recyclerTool.data) {//如果不存在当前数据列表 就不进行下面步骤
					return;
				}
				for (int i = 0; i < recyclerTool.data.size(); i++) {
					if (null == recyclerTool.data.get(i) || null == ((FjTuijianEntity) recyclerTool.data.get(i)).getId() || !((FjTuijianEntity) recyclerTool.data.get(i)).getId().equals(currentEntity.getId())) {
						continue;
					}
					((FjTuijianEntity) recyclerTool.data.get(i)).setIs_collect(currentEntity.isCollection() ? 1 : 0);
					((FjTuijianEntity) recyclerTool.data.get(i)).setIs_like(currentEntity.isLike() ? 1 : 0);
					((FjTuijianEntity) recyclerTool.data.get(i)).setPost_like(currentEntity.getLikeNum());
					((FjTuijianEntity) recyclerTool.data.get(i)).setPost_favorites(currentEntity.getCollectionNum());
					recyclerTool.adapter.notifyItemChanged(i);
					break;
				}
				break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_history_list_fj;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloading rereads VIP status as well, so a purchase made on the opened screen can unlock
		// the full list.
		if (requestCode == ErrorCodes.REQUEST_RELOAD) {
			initData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void initData() {
		isVip = VipStatusUtil.hasValidVip(getContext());
		loadArticles(5);
	}

	@Override
	public void initView() {
		// The isRegistered guard stops a second registration when the view is recreated; onDestroy
		// undoes it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		type = getArguments().getInt("type", 0);
		// Rows are drawn by ArticleAdapter; the list itself is held by recyclerTool.
		recyclerTool.init(getContext(), rootView, new ArticleAdapter());
		//取消嵌套滑动
		recyclerTool.mRecyclerView.setNestedScrollingEnabled(false);

		recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadArticles(5);

			}
		});
		recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// State 0 is SCROLL_STATE_IDLE. RecyclerViewTool passes on only a stop with the
				// last row in view and no page loading; loadArticles returns early after the end
				// row.
				if (newState == 0) {
					recyclerTool.adapter.setLoadState(1);
					loadArticles(4);
				}
			}
		});

	}

	/**
	 * Draws one article row. Locked rows (check 0) hide the content, show the pay overlay and lose
	 * the row click; only the overlay's pay button stays active.
	 */
	public class ArticleAdapter extends MyBaseAdapter<FjTuijianEntity, BaseViewHolder> {
		public ArticleAdapter() {
			super(R.layout.item_practical_artcle_fj);
		}

		@Override
		protected void convert(final BaseViewHolder helper, final FjTuijianEntity item) {
			//隐藏蒙层
			helper.itemView.findViewById(R.id.pay_vip_layout).setVisibility(View.GONE);
			helper.itemView.findViewById(R.id.content).setVisibility(View.VISIBLE);
			// update_time is read as a numeric string of seconds and multiplied by 1000 for the
			// millisecond formatter. A non-numeric value throws from Long.parseLong.
			helper.setText(R.id.article_chat_name, item.getPost_title())
					.setText(R.id.time, DateUtils.formatIsoDate(Long.parseLong(item.getUpdate_time()) * 1000))
					.setText(R.id.like, item.getPost_like() + "人觉得有用");
			loadImage((ImageView) helper.getView(R.id.article_thumb),
					item.getImage());
			helper.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty stored token counts as logged out, and a login dialog is shown
					// instead of opening anything.
					if (AppPrefs.getToken(getContext()).equals("")) {
						DialogUtil.showLoginDialog(getContext());
						return;
					}
					// Open articles are copied into an FjWebEntity for the browse screen. It is
					// tagged "history", the same key messageEvent matches.
					if (item.getIs_open() == 1) {
						FjWebEntity webEntity = new FjWebEntity();
						webEntity.setTitle(item.getPost_title());
						webEntity.setContent(item.getPost_content());
						webEntity.setId(item.getId());
						webEntity.setLike(item.getIs_like() == 1);
						webEntity.setCollection(item.getIs_collect() == 1);
						webEntity.setCollectionNum(item.getPost_favorites());
						webEntity.setLikeNum(item.getPost_like());
						webEntity.setTime(item.getCreate_time());
						webEntity.setCategory_name(item.getCategory_name());
						webEntity.setTag_arr(item.getTag_arr());
						FjJokeBrowseActivity.start(getContext(), webEntity, item.getId(), "history");
					} else {
						if (AppPrefs.getToken(getContext()).equals("")) {
							DialogUtil.showLoginDialog(getContext());
							return;
						}
						// Closed articles open the VIP hint with this fragment's vipSource.
						FjLayerVipHintActivity.start(getContext(), vipSource);

					}
				}
			});
			helper.itemView.findViewById(R.id.pay_vip).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FjUpgradeVipWebActivity.startWithSource(getContext(), vipSource);
				}
			});
			if (item.getCheck() == 0) {
				helper.itemView.findViewById(R.id.content).setVisibility(View.GONE);
				helper.itemView.findViewById(R.id.pay_vip_layout).setVisibility(View.VISIBLE);
				//取消点击事件
				helper.itemView.setOnClickListener(null);
			}
		}
	}


}

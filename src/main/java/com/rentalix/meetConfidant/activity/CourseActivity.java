/*
 * Shows one course passed in the "data" extra: a collapsing header with cover, title and prices,
 * and a two-tab pager holding the course details and its chapter catalog. initData looks up the
 * views and wires listeners, and initView then fills them from the course and builds the pager, so
 * initData must have run first. The app bar and the catalog fragment report expansion to each
 * other. A paid result from CoursePayActivity marks the course bought, returns its id to the
 * caller and is forwarded to both fragments. Swipe-back is tied to which tab is showing.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.transition.Explode;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import app.prefs.AppPrefs;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.rentalix.meetConfidant.adapters.TabPagerAdapter;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.CourseEntity;
import com.rentalix.meetConfidant.fragment.other.CourseCatalogFragment;
import com.rentalix.meetConfidant.fragment.other.CourseDetailsFragment;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends BaseSwipeBackActivity implements View.OnClickListener {
	private AppBarLayout appBar;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private TextView title, hint, oldPrice, newPrice;
	private CourseEntity course;
	private ImageView thumb;
	private TextView openVipButton;
	/**
	 * True while the details tab (index 0) is selected; dispatchTouchEvent reads it to allow or
	 * block swipe-back.
	 */
	private boolean firstPage = true;
	/**
	 * Static, so every instance sees it: when it is not -1, initView opens that tab instead of the
	 * catalog tab chosen in setupViewPager.
	 */
	public static int pendingPage = -1;

	/**
	 * Index 0 is the details fragment and index 1 the catalog fragment; every cast to
	 * CourseCatalogFragment relies on this order.
	 */
	private List<BaseFragment> fragments = new ArrayList<>();
	private CoordinatorLayout coordinator;

	@Override
	public int getLayoutId() {
		return R.layout.activity_course;
	}

	@Override
	public void initView() {
		if (getIntent() != null) {
			course = (CourseEntity) getIntent().getSerializableExtra("data");
		}
		if (course != null) {
			title.setText(course.getTitle());
			oldPrice.setText("原价:¥" + course.getOriginal_price());
			newPrice.setText("¥" + course.getPrice());
			hint.setText("已更新完" + course.getCourse_num() + "节");
			loadImage(thumb, course.getCover());
			updateButtonText();
		}
		// setupViewPager reads the course fields, so it throws when course is null; the catch lets
		// the screen open without pages.
		try {
			setupViewPager();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		tabLayout.setupWithViewPager(viewPager);
		// Runs after setupViewPager, so it overrides the catalog tab selected there.
		if (pendingPage!=-1){
			viewPager.setCurrentItem(pendingPage);
		}
	}

	@Override
	public void initData() {
		ButterKnife.bind(this);

		coordinator = (CoordinatorLayout) findView(R.id.coordinator);
		appBar = (AppBarLayout) findView(R.id.app_bar_layout);
		thumb = (ImageView) findView(R.id.thumb);
		title = (TextView) findView(com.youth.banner.R.id.title);
		hint = (TextView) findView(R.id.hint);
		oldPrice = (TextView) findView(R.id.old_price);
		newPrice = (TextView) findView(R.id.new_price);
		openVipButton = (TextView) findView(R.id.open_vip);
		viewPager = (ViewPager) findView(R.id.viewpager);
		tabLayout = (TabLayout) findView(R.id.tabLayout);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				firstPage = i == 0;
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// Strikes through the original price.
		oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
				// offset is 0 when fully expanded and falls to minus the total scroll range when
				// collapsed. With a range of 300, an offset of -300 counts as collapsed and the
				// catalog gets setExpanded(true), while -120 gives setExpanded(false).
				if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
					// The size check means the pager is built, so index 1 holds the catalog
					// fragment.
					if (fragments.size() == 2) {
						((CourseCatalogFragment) fragments.get(1)).setExpanded(true);
					}
				} else {
					if (fragments.size() == 2) {
						((CourseCatalogFragment) fragments.get(1)).setExpanded(false);
					}
				}
			}
		});
		setClickListeners(openVipButton);
	}

	@Override
	public String getSubtitle() {
		return "精选课程";
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Swipe-back is only allowed while the first page is shown
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			event.getY(0);
			swipeBackLayout.setEnableGesture(firstPage);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Swipe-back is re-enabled when the finger lifts, so the block lasts for one gesture
			// only.
			swipeBackLayout.setEnableGesture(true);
		}
		return super.dispatchTouchEvent(event);
	}

	public void setupViewPager() throws Exception {
		// Clearing first keeps a repeated call from stacking extra pages.
		fragments.clear();
		fragments.add(CourseDetailsFragment.newInstance(course.getDescription_image(), course.getContent()));
		fragments.add(CourseCatalogFragment.newInstance(course));
		((CourseCatalogFragment) fragments.get(1)).setCoordinatorLayout(coordinator);
		((CourseCatalogFragment) fragments.get(1)).setExpandListener(new CourseCatalogFragment.ExpandListener() {
			@Override
			public void onToggle(boolean expanded) {
				appBar.setExpanded(expanded);
			}
		});

		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			BaseFragment currentFragment;

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// On a page change the previously shown fragment gets onNetworkRetry and the new
				// one onRefresh2; currentFragment is null only before the first selection.
				if (currentFragment != null) {
					currentFragment.onNetworkRetry();
				}
				fragments.get(position).onRefresh2();
				currentFragment = fragments.get(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The catalog tab is the default starting page.
		viewPager.setCurrentItem(1);

		// Posted so the tabs created by setupWithViewPager exist before their views are styled.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				updateTabIcons();
			}
		});
	}

	private void updateTabIcons() {
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			// A custom view is set only once, so later calls only restyle it.
			if (tabLayout.getTabAt(i).getCustomView() == null) {
				tabLayout.getTabAt(i).setCustomView(R.layout.layout_tab_text);
			}
			// Skin 0 uses the plain tab background; any other skin value uses the _g variant.
			if (AppPrefs.getSkin(getSelf()) == 0) {
				tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab);
			} else {
				tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab_g);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (fragments == null) {
			return;
		}
		// CoursePayActivity is started with CODE_COURSE_PAID as its request code and also returns
		// it as its result after payment, so both codes must match.
		if (requestCode == ErrorCodes.CODE_COURSE_PAID && resultCode == ErrorCodes.CODE_COURSE_PAID) {
			if (course != null) {
				course.setAuth(1);
				// The caller that used REQUEST_COURSE gets the course id in "id", and the button
				// changes to its bought text.
				setResult(ErrorCodes.CODE_COURSE_PAID, new Intent().putExtra("id", course.getId()));
				updateButtonText();
			}
		}
		// Every result, paid or not, is also forwarded to each fragment.
		for (int i = 0; i < fragments.size(); i++) {
			if (fragments.get(i) != null) {
				fragments.get(i).onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * context must be an Activity; results come back under REQUEST_COURSE.
	 */
	public static void start(Context context, CourseEntity course) {
		((Activity) context).startActivityForResult(new Intent(context, CourseActivity.class)
				.putExtra("data", course), ErrorCodes.REQUEST_COURSE);
	}

	@Override
	public void onClick(View v) {
		if (v == openVipButton) {
			// auth 1 means the course is bought, so a chapter is opened; any other value leads to
			// the payment screen.
			if (course.getAuth() == 1) {
				refreshDetailFragment();
			} else {
				CoursePayActivity.start(this, course);
			}
		}
	}

	/**
	 * Only type_id 1 (play) and 3 (read) have a bought label; a bought course of any other type
	 * keeps its current text.
	 */
	private void updateButtonText() {
		if (course.getAuth() == 1) {
			if (course.getType_id() == 1) {
				openVipButton.setText("开始播放");
			} else if (course.getType_id() == 3) {
				openVipButton.setText("开始阅读");
			}
		} else {
			openVipButton.setText("立即购买");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before content is added to the window, so these
		// calls come before super.onCreate.
		getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		getWindow().setEnterTransition(new Explode());
		getWindow().setExitTransition(new Explode());
		super.onCreate(savedInstanceState);
	}

	private void refreshDetailFragment() {
		// An empty token means no login: the login dialog is shown and no chapter is opened.
		if (AppPrefs.getToken(getSelf()).equals("")) {
			DialogUtil.showLoginDialog(getSelf());
			return;
		}
		if (fragments != null && fragments.size() > 1 && fragments.get(1) != null) {
			((CourseCatalogFragment) fragments.get(1)).openChapter(null);
		}
	}
}

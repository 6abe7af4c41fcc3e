/*
 * Displays one InterestEntity passed in the launching intent: a cover image, a pager of all its
 * images with a row of index markers, the title, the HTML content, and like and collect counters.
 * initData looks up the views and must run before initView, which reads the entity and binds
 * everything to those views. A tap on like or collect goes through a CounterToggle subclass that
 * sends a request. Its callback then updates the counter, flips the entity's flag and sets
 * dataChanged. When dataChanged is set, finish hands the edited entity back to the caller under
 * ErrorCodes.CODE_B.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.InterestEntity;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.view.MyTextView;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.tool.CounterToggle;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;

public class InterestingInfoActivity extends BaseSwipeBackActivity {
    /**
     * Item being shown, read from the "data" extra. The toggles and callbacks write counts and
     * flags back into it so that finish can return it.
     */
    InterestEntity interestEntity;
    private ViewPager imagePager;
    private RecyclerView indexList;
    private TextView titleView;
    private TextView contentView;
    private ImageView likeButton;
    private TextView likeCount;
    private ImageView collectButton;
    private TextView collectCount;
    private ImageView coverImage;
    /**
     * Position of the page shown in the pager, stored boxed. It stays null until a page is
     * selected or until ImageIndexAdapter adopts the first item it binds.
     */
    private Object selectedPage;
    /**
     * Page views for imagePager, rebuilt from the image list each time the cover image is clicked.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Data of the marker row: one boxed position per image, appended by bindImages.
     */
    private List<Object> indexItems = new ArrayList<>();
    /**
     * Set only by a successful like or collect response, and read by finish to decide whether to
     * return the entity.
     */
    boolean dataChanged;

    /**
     * The context must be an Activity, because it is cast for startActivityForResult.
     * ErrorCodes.CODE_B is the request code here and also the result code finish sets, so the
     * caller can match the returned entity.
     */
    public static void start(Context context, InterestEntity data) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, InterestingInfoActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, ErrorCodes.CODE_B);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interesting_info;
    }

    @Override
    public void initView() {
        // Without an entity the screen is left unbound, because every later step reads from it.
        interestEntity = (InterestEntity) getIntent().getSerializableExtra("data");
        if (interestEntity == null) {
            return;
        }
        bindImages();
        bindActionButtons();
        // Only a flag of exactly 1 shows the red icon and any other value shows the plain one. The
        // like flag below follows the same rule.
        if (interestEntity.getIs_collect() == 1) {
            collectButton.setImageResource(R.mipmap.fj_article_collection_red);
        } else {
            collectButton.setImageResource(R.mipmap.fj_article_collection);
        }
        if (interestEntity.getIs_like() == 1) {
            likeButton.setImageResource(R.mipmap.fj_article_like_red);
        } else {
            likeButton.setImageResource(R.mipmap.fj_article_like);
        }
        titleView.setText(interestEntity.getTitle());
        // Content is stored as HTML, so it is parsed into styled text rather than shown raw.
        contentView.setText(Html.fromHtml(interestEntity.getContent()));
    }

    private void bindActionButtons() {
        // Each toggle starts from the entity's stored count and flag and gets the red icon for its
        // on state and the plain icon for its off state.
        LikeToggle likeToggle = new LikeToggle(this, likeButton, likeCount, this.interestEntity.getLike_num(), this.interestEntity.getIs_like()==1,R.mipmap.fj_article_like_red, R.mipmap.fj_article_like);
        likeButton.setOnClickListener(likeToggle);
        CollectToggle collectToggle = new CollectToggle(this, collectButton, collectCount, this.interestEntity.getCollect_num(), this.interestEntity.getIs_collect() == 1, R.mipmap.fj_article_collection_red,R.mipmap.fj_article_collection);
        collectButton.setOnClickListener(collectToggle);

    }

    @Override
    public void initData() {
        coverImage = (ImageView) findView(R.id.iv_size);
        imagePager = (ViewPager) findView(R.id.pager);
        indexList = (RecyclerView) findView(R.id.image_index);
        // The title and content ids come from library R classes rather than the app's own R.
        titleView = (TextView) findView(com.youth.banner.R.id.title);
        contentView = (TextView) findView(com.yalantis.ucrop.R.id.content);
        likeButton = (ImageView) findView(R.id.like);
        collectButton = (ImageView) findView(R.id.collection);
        likeCount = (TextView) findView(R.id.like_mun);
        collectCount = (TextView) findView(R.id.collection_num);

        // Markers run in a single horizontal row. Nested scrolling is off so the row does not
        // drive scrolling of a parent.
        indexList.setLayoutManager(new LinearLayoutManager(getSelf(), RecyclerView.HORIZONTAL, false));
        indexList.setNestedScrollingEnabled(false);
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Setting a new adapter over the same list makes every marker rebind against the
                // new position. For example, selecting page 2 disables marker 2 and enables the
                // rest.
                selectedPage = position;
                indexList.setAdapter(new ImageIndexAdapter(indexItems));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    public String getSubtitle() {
        return "详情内容";
    }

    @Override
    public void finish() {
        // The result is set only after a successful request; otherwise the caller gets the default
        // result with no data. Resetting the flag keeps a repeated finish from setting it again.
        if (dataChanged) {
            Intent intent = new Intent();
            intent.putExtra("data", interestEntity);
            setResult(ErrorCodes.CODE_B, intent);
            dataChanged = false;
        }
        super.finish();
    }

    /**
     * Loads the first image as the cover and fills the marker row. An empty or null image list
     * throws inside the try, is printed, and leaves the marker row unset.
     */
    public void bindImages() {
        try {
            pageViews.clear();
            loadImageWithClick(coverImage, interestEntity.getImage_list().get(0), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rebuild is posted to the cover view's queue, so it runs after the click
                    // handling returns.
                    coverImage.post(new Runnable() {
                        @Override
                        public void run() {
                            pageViews.clear();
                            // One page per image, in list order. A new PhotoPagerAdapter is then
                            // attached so the pager picks up the new page list.
                            for (final String image : interestEntity.getImage_list()) {

                                //新建一个view对象
                                View subView = createImageView(image);
                                subView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // indexOf returns the first match, so with duplicate image
                                        // strings a tap on a later copy opens at the earlier
                                        // position.
                                        ImageSelectActivity.startAtIndex(getSelf(), interestEntity.getImage_list().indexOf(image), interestEntity.getImage_list().toArray(new String[0]));
                                    }
                                });
                                //添加到viewpager中
                                pageViews.add(subView);
                            }
                            imagePager.setAdapter(new PhotoPagerAdapter());
                        }
                    });

                }
            });
            //添加小点
            for (int i = 0; i < interestEntity.getImage_list().size(); i++) {
                // Markers hold the positions themselves: with three images the list gets 0, 1 and
                // 2.
                indexItems.add(i);
            }
            indexList.setAdapter(new ImageIndexAdapter(indexItems));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a page view that fills its parent and scales the image to fit inside while keeping
     * its aspect. Fetching the image is left to loadImage.
     */
    public View createImageView(final String image) {
        RatioImageView subView = new RatioImageView(getSelf());
        subView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        subView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        loadImage(subView, image);
        return subView;
    }
    /**
     * Each page view is also its own key object. So isViewFromObject is an identity check, and
     * instantiateItem adds and returns the same view that destroyItem later removes by position.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(@NonNull final ViewGroup container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));

        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull final ViewGroup container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));

            return pageViews.get(position);
        }
    }

    public class ImageIndexAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public ImageIndexAdapter(List<Object> data) {
            super(R.layout.item_img_index, data);
        }

        /**
         * While nothing is selected, the first item bound becomes the selection, so marker 0
         * starts out selected. The selected marker's MyTextView is disabled and every other one is
         * enabled.
         */
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            if (selectedPage == null) {
                selectedPage = item;
            }
            if (item == selectedPage) {
                ((MyTextView) helper.itemView.findViewById(R.id.MyTextView)).setEnabled(false);
            } else {
                ((MyTextView) helper.itemView.findViewById(R.id.MyTextView)).setEnabled(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Collect counter: each change sends the collect request for this item, and the new count is
     * applied only when the response comes back.
     */
    class CollectToggle extends CounterToggle {
        final InterestingInfoActivity activity;
        CollectToggle(InterestingInfoActivity activity, View view, TextView textView, int count, boolean state, int onResId, int offResId) {
            super(view, textView, count, state, onResId, offResId);
            this.activity = activity;
        }

        @Override
        public void onChanged(int count) {
                try {
                    // The new count travels inside the callback; nothing on screen changes here.
                    ApiRequests.collectInterestItem(activity.getSelf(), activity.interestEntity.getId(), new CollectCallback(this, count));
                } catch (Exception e) {
                    e.printStackTrace();
                }
    }

        @Override
        public String formatText(int count) {
            // Formatting also writes the count into the entity, so the shown count is the one
            // finish returns.
            interestEntity.setCollect_num(count);
            return "收藏(" + count + ")";
        }

        static class CollectCallback extends ResponseCallback<FjHttpEntity<Object>> {
            final CollectToggle toggle;final int newCount;
            CollectCallback(CollectToggle toggle, int newCount) {
                this.toggle = toggle;
                this.newCount = newCount;
            }
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                // clickable is reset before the VIP check, so the toggle is released even when
                // handleEntityWithVip ends the handling.
                toggle.clickable = true;
                if (handleEntityWithVip(response.body(), toggle.activity.getSelf())) {
                    return;
                }
                toggle.updateState(newCount);
                toggle.activity.dataChanged = true;
                // Any nonzero flag becomes 0 and 0 becomes 1.
                toggle.activity.interestEntity.setIs_collect(toggle.activity.interestEntity.getIs_collect() != 0 ? 0 : 1);
            }
        }
    }

    /**
     * Like counter. It follows the same flow as CollectToggle, but the request goes through
     * ApiRequests.cancelArticleLike and the label text differs.
     */
    class LikeToggle extends CounterToggle {
        final InterestingInfoActivity activity;

        LikeToggle(InterestingInfoActivity activity, View view, TextView textView, int count, boolean state, int onResId, int offResId) {
            super(view, textView, count, state, onResId, offResId);
            this.activity = activity;
        }

        @Override
        public void onChanged(int count) {
                try {
                    ApiRequests.cancelArticleLike(activity.getSelf(), activity.interestEntity.getId(), new LikeCallback(this, count));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        @Override
        public String formatText(int count) {
            // As with collect, the shown like count is written into the entity so finish returns
            // it.
            interestEntity.setLike_num(count);
            return "有用(" + count + ")";
        }

        static class LikeCallback extends ResponseCallback<FjHttpEntity<Object>> {
            final LikeToggle toggle;final int newCount;
            LikeCallback(LikeToggle toggle, int newCount) {
                this.toggle = toggle;
                this.newCount = newCount;
            }
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                toggle.clickable = true;
                if (handleEntityWithVip(response.body(), toggle.activity.getSelf())) {
                    return;
                }
                toggle.updateState(newCount);
                toggle.activity.dataChanged = true;
                // Flips the like flag the same way: any nonzero value becomes 0 and 0 becomes 1.
                toggle.activity.interestEntity.setIs_like(toggle.activity.interestEntity.getIs_like() != 0 ? 0 : 1);
            }
        }
    }
}

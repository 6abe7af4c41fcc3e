/*
 * Builds a school page: a banner strip on top and a list of three sections, each shown as a
 * two-column grid of books or courses. Three independent requests each add one SchoolEntity to the
 * shared sections list. The free section comes from getSchoolBookList type 2, the SVIP section
 * from loadVipBooks, and the course section from getCourseList. refreshSections hands the list to
 * sectionTool only once it holds three entries. The insertion rules keep the final order free,
 * SVIP, course, whatever order the responses arrive in, and a changeSkin event reruns initData to
 * rebuild all three.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPrefs;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.library.banner.BannerLayout;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.CourseActivity;
import com.rentalix.meetConfidant.activity.CoursePayActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.CourseEntity;
import com.rentalix.meetConfidant.entity.FjBannerEntity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.SchoolBookEntity;
import com.rentalix.meetConfidant.entity.SchoolEntity;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.rentalix.meetConfidant.tool.BookOpener;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.rentalix.meetConfidant.view.WebBannerAdapter;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolCourseFragment extends BaseFragment {

    private RecyclerViewTool sectionTool = new RecyclerViewTool();

    private BannerLayout bannerLayout;
    /**
     * Shared by the three section callbacks. initData recreates it, and it is shown only when its
     * size is exactly 3.
     */
    private List<SchoolEntity> sections;

    /**
     * Requests banner group 10 and builds a banner whose images and click targets are parallel
     * lists, so banner position i opens actions.get(i). Null data hides the banner at once. An
     * empty list hides it after the adapter is set, and a single image hides the indicator.
     */
    private void loadBanners() {
        ApiRequests.getBannerList(getContext(), 10, new ResponseCallback<FjHttpEntity<List<FjBannerEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjBannerEntity>>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getContext())) return;
                    if (response.body().getData() == null) {
                        bannerLayout.setVisibility(View.GONE);
                        return;
                    }
                    deliverResponse(response);
                    List<Object> datas = new ArrayList<>();
                    final List<FjBannerEntity> actions=new ArrayList<>();

                    for (FjBannerEntity b : response.body().getData()) {
                        datas.add(b.getImage());
                        actions.add(b);
                    }

                    WebBannerAdapter webBannerAdapter = new WebBannerAdapter(getContext(), datas, true, 2.64f);
                    webBannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Banner taps need a stored token. With an empty token, a login dialog
                            // appears instead of navigation.
                            if (AppPrefs.getToken(getContext()).equals("")) {
                                DialogUtil.showLoginDialog(getContext());
                                return;
                            }
                            AppNavigator.openPage(getContext(), actions.get(position).getAction_code());
                        }
                    });
                    bannerLayout.setAdapter(webBannerAdapter);
                    if (datas.size() == 1) {
                        bannerLayout.setShowIndicator(false);
                    }
                    if (datas.size() == 0) {
                        bannerLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fires two requests at once. Each callback adds its own section and calls refreshSections in
     * finally, so the count is rechecked after every arrival, even when the body could not be
     * used.
     */
    private void loadSchoolAndCourses() {
        ApiRequests.getSchoolBookList(getContext(), 2, null, null, new ResponseCallback<FjHttpEntity<List<SchoolBookEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<SchoolBookEntity>>> response) {
                try {

                    if (handleEntityWithVip(response.body(), getContext())) return;
                    if (response.body().getData() == null) return;
                    List<Object> itemDatas = new ArrayList<>();
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        // Items whose action_code is 1008 are left out of the free section.
                        if (response.body().getData().get(i).getAction_code() != 1008) {
                            itemDatas.add(response.body().getData().get(i));
                        }
                    }

                    // Inserted at index 0, so the free section is first whichever responses came
                    // earlier. Its book type 0 makes its cards hide the price bar.
                    sections.add(0, new SchoolEntity("free", "今日限免", "靠说话就能提升好感", itemDatas, 0));

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    refreshSections();
                }
            }
        });


        ApiRequests.getCourseList(getContext(), new ResponseCallback<FjHttpDecryptEntity<List<CourseEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<List<CourseEntity>>> response) {
                try {
                    if (handleDecryptEntity(response.body(), getContext())) return;
                    if (response.body().getData(nestedType) == null) return;
                    List<Object> itemDatas = new ArrayList<>();
                    itemDatas.addAll(response.body().getData(nestedType));
                    // Appended at the end, so course stays last; loadVipBooks relies on this when
                    // it inserts at size-1. Its items are CourseEntity objects, so they bind
                    // through the instanceof branch rather than by book type.
                    sections.add(new SchoolEntity("course", "精品课程", "改变自己，提升内外", itemDatas, 2));

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    refreshSections();
                }
            }
        });
    }

    /**
     * hideTitle is read back in initView to decide whether ll_title is hidden.
     */
    public static SchoolCourseFragment newInstance(boolean hideTitle) {
        Bundle args = new Bundle();
        SchoolCourseFragment fragment = new SchoolCourseFragment();
        args.putBoolean("hideTitle", hideTitle);
        fragment.setArguments(args);
        return fragment;
    }


    // shows the list once all three sections have arrived
    private void refreshSections() {
        // If any of the three requests returns early or fails, the size stays below 3 and setData
        // is never called, so the section list stays empty.
        if (sections.size() == 3) {
            sectionTool.setData(sections, 5);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_miji;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // A fresh list is created before any request, so a changeSkin reload starts from zero
        // sections rather than adding to the three already shown.
        sections = new ArrayList<>();
        loadSchoolAndCourses();
        loadVipBooks(5);
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View titleView = findView(R.id.ll_title);
        // The title is hidden only when arguments exist and hideTitle is true; otherwise it is
        // shown.
        if (getArguments() != null && getArguments().getBoolean("hideTitle")) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        bannerLayout = (BannerLayout) findView(R.id.banner);

        SchoolSectionAdapter schoolSectionAdapter = new SchoolSectionAdapter();
        sectionTool.init(getContext(), rootView, schoolSectionAdapter);
        // The outer list hides its loading footer. Of the section requests, only the SVIP one
        // calls hiLoad.
        sectionTool.adapter.setGoneLoading(true);
        loadBanners();
    }

    public void loadVipBooks(int page) {
        // Requests type 1 with a page from sectionTool. The result becomes the SVIP section with
        // book type 1, which shows a struck-through original price.
        ApiRequests.getSchoolBookList(getContext(), 1, sectionTool.getPage(page), null, new ResponseCallback<FjHttpEntity<List<SchoolBookEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<SchoolBookEntity>>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getContext())) return;
                    if (response.body().getData() == null) return;
                    List<Object> datas = new ArrayList<Object>();
                    datas.addAll(response.body().getData());
                    // Trace: with [free, course], course is found at index 1 and SVIP goes in at
                    // size-1 = 1, giving [free, SVIP, course]. With no course yet, SVIP is
                    // appended, and course, appended later, lands after it. The return inside the
                    // loop still runs the finally block.
                    for (int i = 0; i < sections.size(); i++) {
                        if ("course".equals(sections.get(i).getTag())) {
                            sections.add(sections.size() - 1, new SchoolEntity("vip", "SVIP免费", "完美约会，升级关系", datas, 1));
                            return;
                        }
                    }
                    sections.add(new SchoolEntity("vip", "SVIP免费", "完美约会，升级关系", datas, 1));

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // As in the other callbacks, refreshSections runs whether or not a section was
                    // added. hiLoad also runs on the error path below.
                    refreshSections();
                    sectionTool.hiLoad();
                }
            }

            @Override
            public void onError(Response<FjHttpEntity<List<SchoolBookEntity>>> response) {
                super.onError(response);
                sectionTool.hiLoad();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        // Null messages are dropped first, because a switch on a null string would throw.
        if (event.getMessage() == null) return;
        switch (event.getMessage()) {
            case "changeSkin":
                // Only changeSkin triggers a reload, and it rebuilds the sections only. Banners
                // are requested from initView, not from initData.
                initData();
                break;
        }
    }

    /**
     * Binds one section: its title and hint, a nested two-column grid whose SchoolItemAdapter gets
     * the section's book type, a divider hidden for the last section, and an expand control for
     * sections with more than four items.
     */
    public class SchoolSectionAdapter extends MyBaseAdapter<SchoolEntity, BaseViewHolder> {

        public SchoolSectionAdapter() {
            super(R.layout.item_school2);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SchoolEntity section) {
            final View openView = helper.getView(R.id.ll_open);
            final ImageView openImage = (ImageView) helper.getView(R.id.iv_open);
            helper.setText(R.id.title, section.getTitle())
                .setText(R.id.hint, section.getHint());

            // The arrow icon is reset on every bind because section views are recycled.
            openImage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_school_down));

            // A new inner adapter is made on each bind, so an expanded section goes back to four
            // items when its row is bound again.
            final SchoolItemAdapter schoolItemAdapter = new SchoolItemAdapter(section.getBookType());
            RecyclerView rv = (RecyclerView) helper.getView(R.id.rv_content);
            rv.setLayoutManager(new GridLayoutManager(SchoolCourseFragment.this.getContext(), 2));
            rv.setNestedScrollingEnabled(false);
            rv.setAdapter(schoolItemAdapter);
            schoolItemAdapter.setGoneLoading(true);
            // Example: with 7 items, a copy of the first 4 is shown along with the expand view;
            // tapping appends items 4 to 6 (three more) and hides the view. With 4 or fewer items,
            // the section's own list is shown and the view stays hidden.
            if (section.getList().size() > 4) {
                openView.setVisibility(View.VISIBLE);
                List<Object> subList = new ArrayList<>(section.getList().subList(0, 4));
                schoolItemAdapter.setNewData(subList);
            } else {
                schoolItemAdapter.setNewData(section.getList());
                openView.setVisibility(View.GONE);
            }
            // indexOf finds the first equal entry, so this divider test assumes each section
            // appears only once in the data.
            if (getData().indexOf(section) == getData().size() - 1) {
                helper.getView(R.id.line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
            }
            openView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> subList = new ArrayList<>(section.getList().subList(4, section.getList().size()));
                    schoolItemAdapter.appendData(subList);
                    openView.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Binds either SchoolBookEntity or CourseEntity items, chosen by the item's class. bookType
     * only changes how book items show their bottom bar.
     */
    public class SchoolItemAdapter extends MyBaseAdapter<Object, BaseViewHolder> {

        private int bookType;

        public SchoolItemAdapter(int bookType) {
            super(R.layout.item_school);
            this.bookType = bookType;
        }

        /**
         * Adds the rows to the backing list, then notifies only the inserted range instead of
         * redrawing every row.
         */
        public void appendData(List data) {
            getData().addAll(data);
            refreshRange(data);
        }

        public void refreshRange(List list) {
            try {
                // Example: after 3 rows are added, if getItemCount returns 8, the inserted range
                // starts at 8-1-3 = 4 and covers 3 positions.
                if (list != null) {
                    // The new rows stand just before the footer.
                    notifyItemRangeInserted(getItemCount() - 1 - list.size(), list.size());
                } else {
                    // With a null list, only the last position is marked as changed, and nothing
                    // is notified when the adapter is empty.
                    if (getItemCount() > 0) {
                        notifyItemRangeChanged(getItemCount() != 0 ? getItemCount() - 1 : 0, 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, final Object item) {
            if (item instanceof SchoolBookEntity) {
                final SchoolBookEntity book = (SchoolBookEntity) item;
                loadImage((ImageView) helper.getView(R.id.image), book.getImage_x());
                helper.setText(R.id.title, book.getTitle());
                // bookType 0 hides the price bar. bookType 1 shows the original price struck
                // through, with an SVIP-free hint.
                if (bookType == 0) {
                    helper.getView(R.id.bottom).setVisibility(View.GONE);
                } else if (bookType == 1) {
                    helper.setText(R.id.old_price, "¥" + book.getOriginal_price()).setText(R.id.hint, "Svip免费");
                    ((TextView) helper.getView(R.id.old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    helper.getView(R.id.bottom).setVisibility(View.VISIBLE);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both book and course taps require a non-empty token and otherwise show
                        // the login dialog.
                        if (AppPrefs.getToken(SchoolCourseFragment.this.getContext()).equals("")) {
                            DialogUtil.showLoginDialog(SchoolCourseFragment.this.getContext());
                            return;
                        }
                        BookOpener.openBook(SchoolCourseFragment.this.getContext(), book);
                    }
                });

            } else if (item instanceof CourseEntity) {
                final CourseEntity course = (CourseEntity) item;

                loadImage((ImageView) helper.getView(R.id.image), course.getImage_x());
                helper.setText(R.id.title, course.getTitle()).setText(R.id.view_num, course.getOrder_num() + "人已购");
                helper.getView(R.id.bottom).setVisibility(View.VISIBLE);

                if (course.getAuth() == 0) {//未购买

                    // An unbought course shows its price next to the struck-through original. A
                    // bought one hides the price view and reuses the old-price slot for the bought
                    // label.
                    helper.getView(R.id.new_price).setVisibility(View.VISIBLE);
                    helper.setText(R.id.new_price, "¥" + course.getPrice());
                    helper.setText(R.id.old_price, "¥" + course.getOriginal_price());
                    ((TextView) helper.getView(R.id.old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                } else { //已购买
                    helper.getView(R.id.new_price).setVisibility(View.GONE);
                    helper.setText(R.id.old_price, "已购买");
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppPrefs.getToken(SchoolCourseFragment.this.getContext()).equals("")) {
                            DialogUtil.showLoginDialog(SchoolCourseFragment.this.getContext());
                            return;
                        }
                        // type_id 1 opens the course screen. type_id 4 opens its book when auth is
                        // 1 and the pay screen otherwise. Any other type_id does nothing on tap.
                        if (course.getType_id() == 1) {
                            CourseActivity.start(SchoolCourseFragment.this.getContext(), course);
                        } else if (course.getType_id() == 4) {
                            if (course.getAuth() == 1) {
                                openCourseBook(course);
                            } else {
                                CoursePayActivity.start(SchoolCourseFragment.this.getContext(), course);
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * Fetches the book linked to the course id and opens it through openBookChecked with true. A
     * handled or empty response opens nothing.
     */
    private void openCourseBook(CourseEntity course) {
        ApiRequests.getCourseBook(getContext(), course.getId(), new ResponseCallback<FjHttpDecryptEntity<SchoolBookEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<SchoolBookEntity>> response) {
                if (handleDecryptEntity(response.body(), getContext())) return;
                if (response.body().getData(nestedType) == null) return;
                BookOpener.openBookChecked(getContext(),response.body().getData(nestedType),true);
            }
        });


    }
}

/*
 * Shows a course's chapters as a collapsible catalog: two chapters when collapsed, and every
 * loaded chapter plus further pages when expanded. initData reads the CourseEntity passed through
 * newInstance and fetches the first page. loadCourses caches that page in courseList and splits it
 * into a head and a tail. The host opens or closes the list through setExpanded after the more
 * icon reports a tap to its ExpandListener. Tapping a chapter checks login and the course's auth
 * flag, then opens payment or chapter details.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.ChapterDetailsActivity;
import com.rentalix.meetConfidant.activity.CoursePayActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.CourseEntity;
import com.rentalix.meetConfidant.entity.CourseInfoEntity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

public class CourseCatalogFragment extends BaseFragment {
    private ImageView moreIcon;
    private TextView tipsText;
    private RecyclerViewTool recycler = new RecyclerViewTool();

    private CoordinatorLayout coordinatorLayout;
    private String courseId;
    /**
     * Read by the fetch callback when a response arrives, so the tail is appended only if the list
     * is expanded by then; change it through setExpanded so the list and icon follow.
     */
    public boolean expanded = false;
    /**
     * The first page of chapters from the last first-page fetch. It lets collapse and expand
     * re-split the list without a request, and a refresh empties it to force a new fetch.
     */
    private List<CourseInfoEntity> courseList = new ArrayList<>();
    /**
     * Page number at the last load-more request from the scroll listener. It is compared with
     * recycler.page so the same page is not asked for twice while the last row stays visible.
     */
    private int loadedPage;
    private ExpandListener expandListener;

    /**
     * Only type 1 has a catalog: loadCourses and openChapter both return at once for any other
     * value.
     */
    private int courseType;

    private CourseEntity course;
    private String courseTitle;

    /**
     * Mode 5 sets the list from the start and mode 4 adds to it. With a cached list, pageSize 2
     * picks the collapsed head and any other pageSize the tail. Example with 7 cached chapters:
     * pageSize 2 shows chapters 0 and 1, and pageSize 10 appends chapters 2 to 6 and sets the page
     * to 1.
     */
    private void loadCourses(int mode, int pageSize) {
        if (courseType != 1) {
            return;
        }
        // the collapsed list shows the first two chapters, expanding appends the rest
        if (mode == 5 && courseList != null && courseList.size() > 0) {
            loadedPage = 0;
            // Math.min keeps subList in range when there are fewer than two chapters. With 1
            // chapter the head holds it and the tail is an empty sublist.
            int split = Math.min(2, courseList.size());
            if (pageSize == 2) {
                recycler.setData(courseList.subList(0, split), mode);
                recycler.getPage(mode);
            } else {
                recycler.setData(courseList.subList(split, courseList.size()), 4);
                recycler.page = 1;
            }
            return;
        }
        // Reached for load-more (mode 4), or for mode 5 when nothing is cached. It asks for 10
        // chapters of the page the tool reports for this mode.
        ApiRequests.getCourseInfoList(getContext(), courseId, recycler.getPage(mode), 10, new ResponseCallback<FjHttpDecryptEntity<List<CourseInfoEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<List<CourseInfoEntity>>> response) {
                try {
                    // If handleDecryptEntity returns true, handling ends here, but the finally
                    // block still calls hiLoad.
                    if (handleDecryptEntity(response.body(), getContext())) {
                        return;
                    }
                    // A first-page response replaces the cache and is shown through the cached
                    // branch above. The two-chapter head goes first, then the tail if the list is
                    // expanded by now.
                    if (mode == 5) {
                        courseList = response.body().getData(nestedType);
                        loadCourses(5, 2);
                        if (expanded) {
                            loadCourses(5, 10);
                        }
                    } else {
                        // Load-more pages go straight to the tool and are never added to
                        // courseList, so a later collapse or expand re-splits only the first page.
                        recycler.setData(response.body().getData(nestedType), mode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, early return and exceptions alike, so the tool's loading
                    // state is ended each time.
                    recycler.hiLoad();
                }
            }

            @Override
            public void onError(Response<FjHttpDecryptEntity<List<CourseInfoEntity>>> response) {
                super.onError(response);
                recycler.hiLoad();
            }
        });
    }

    /**
     * Stores the course under the "data" key, which initData reads back; it goes into the Bundle
     * as a Serializable.
     */
    public static CourseCatalogFragment newInstance(CourseEntity course) {

        Bundle args = new Bundle();
        CourseCatalogFragment fragment = new CourseCatalogFragment();
        args.putSerializable("data", course);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "课程目录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_catalog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from chapter details only rebinds the rows, so lock and tip visibility are
        // worked out again from current data.
        if (requestCode == ErrorCodes.REQUEST_CHAPTER_DETAILS) {
            if (recycler != null && recycler.adapter != null) {
                recycler.adapter.notifyDataSetChanged();
            }
        } else if (requestCode == ErrorCodes.REQUEST_COURSE_PAY && resultCode == ErrorCodes.REQUEST_COURSE_PAY) {
            if (course != null) {
                course.setAuth(1);
                if (recycler != null && recycler.adapter != null) {
                    recycler.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void initData() {

        // Starting from an empty cache makes loadCourses(5, 2) below go to the network.
        courseList = new ArrayList<>();
        if (getArguments() != null) {
            course = (CourseEntity) getArguments().getSerializable("data");
            if (course != null) {
                courseId = course.getId();
                courseTitle = course.getTitle();
                courseType = course.getType_id();
                // tipsText must already be bound by initView when this runs.
                tipsText.setText("共" + course.getCourse_num() + "节");
            }
        }
        loadCourses(5, 2);
    }

    @Override
    public void initView() {

        moreIcon = (ImageView) findView(R.id.more);
        tipsText = (TextView) findView(R.id.tips);

        // The adapter is an inner class, so it reads courseType and course from this fragment each
        // time a row is bound.
        recycler.init(getContext(), rootView, new CourseDirectoryAdapter());
        recycler.adapter.setGoneHint(false);
        recycler.adapter.setGoneLoading(true);
        // Hands over whatever coordinatorLayout was set before initView; the scroll check below
        // reads the field itself later.
        recycler.setCoordinatorLayout(coordinatorLayout);
        recycler.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the cache makes a refresh fetch again instead of re-splitting old data.
                courseList = new ArrayList<>();
                loadCourses(5, 2);
            }
        });

        recycler.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The collapsed list has only two rows, so paging is off until the list is
                // expanded.
                if (!expanded) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Any of three triggers loads more: a new page since the last request with the
                // last row visible; the loading footer gone with the second-to-last row visible;
                // or, with a coordinator layout, the last visible row within ten of the end.
                // Example: 12 items in a coordinator with row 3 last visible gives 3 > 2, so it
                // loads. The cast needs a LinearLayoutManager.
                if (((loadedPage != recycler.page && lastVisibleItem == totalItemCount - 1)
                        || (recycler.adapter.isGoneLoading() && lastVisibleItem == totalItemCount - 2))
                        || (coordinatorLayout != null && lastVisibleItem > totalItemCount - 10)) {
                    recycler.adapter.setLoadState(1);
                    // The page is recorded before the request so the first trigger cannot fire
                    // again for the same page.
                    loadedPage = recycler.page;
                    loadCourses(4, 10);
                }
            }
        });

        setClickListeners(moreIcon);
    }

    /**
     * Returns the rows the tool is showing, not courseList, so it holds appended pages when
     * expanded and only the head when collapsed.
     */
    public List<CourseInfoEntity> getCourses() {
        return recycler.data;
    }

    /**
     * A null chapter opens at index 0; otherwise indexOf finds it in the shown list, giving -1 if
     * absent. The whole shown list, the title, the current page and the course are passed along.
     */
    public void openChapter(CourseInfoEntity chapter) {
        if (recycler == null) {
            return;
        }
        if (recycler.data == null || recycler.data.size() <= 0 || courseType != 1) {
            return;
        }
        if (chapter == null) {
            ChapterDetailsActivity.start2(getContext(), recycler.data, courseTitle, 0, recycler.page, course);
        } else {
            ChapterDetailsActivity.start2(getContext(), recycler.data, courseTitle, recycler.data.indexOf(chapter), recycler.page, course);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * Reloads only when the state changes: expanding appends the tail, collapsing resets to the
     * head. The field is set after the call; when nothing is cached the call goes to the network,
     * and its callback reads the field later.
     */
    public void setExpanded(boolean expanded) {
        if (expanded != this.expanded) {
            if (expanded) {
                loadCourses(5, 10);
            } else {
                loadCourses(5, 2);
            }
        }
        this.expanded = expanded;
        if (moreIcon != null) {
            moreIcon.setImageResource(expanded ? R.mipmap.ic_course_more_up : R.mipmap.ic_course_more_down);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == moreIcon) {
            // Passes the current state to the host and flips nothing here; setExpandListener must
            // have been called before the icon is tapped.
            expandListener.onToggle(expanded);
        }
    }

    /**
     * Binds one chapter row: labels by course type, the title indented after the label, the view
     * count, and lock or free-tip visibility from the course's auth and the chapter's unlock flag.
     */
    public class CourseDirectoryAdapter extends MyBaseAdapter<CourseInfoEntity, BaseViewHolder> {
        SpannableString titleSpan;

        public CourseDirectoryAdapter() {
            super(R.layout.item_course_directory);
        }

        @Override
        protected void convert(BaseViewHolder holder, CourseInfoEntity item) {
            try {
                if (courseType == 1) {
                    holder.setText(R.id.hint, "音频");
                    holder.setText(R.id.tips, "免费试听");
                } else {
                    holder.setText(R.id.hint, "图文");
                    holder.setText(R.id.tips, "免费试看");
                }
                // Posting waits until the label has been laid out, so getWidth gives its real
                // width rather than 0.
                holder.getView(R.id.hint).post(new Runnable() {
                    @Override
                    public void run() {
                        // indent the title past the width of the hint label
                        int standardMargin = holder.getView(R.id.hint).getWidth() + ScreenUtil.dp2px(getContext(), 6.0F);
                        LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(standardMargin, 0);
                        titleSpan = new SpannableString(item.getTitle());
                        titleSpan.setSpan(leadingMarginSpan, 0, titleSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        loadImage((ImageView) holder.getView(R.id.thumb), item.getImage());
                        holder.setText(com.youth.banner.R.id.title, titleSpan);
                    }
                });
                holder.setText(R.id.view_num, item.getAudience_num() + "");
                // A paid course (auth 1) hides every lock and the free tip. Otherwise an unlocked
                // chapter shows the free tip and a locked one shows the lock.
                if (course.getAuth() == 1) {
                    holder.getView(R.id.lock).setVisibility(View.GONE);
                    holder.getView(R.id.tips).setVisibility(View.INVISIBLE);
                } else {
                    if (item.getUnlock() == 1) {
                        holder.getView(R.id.lock).setVisibility(View.GONE);
                        holder.getView(R.id.tips).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.lock).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tips).setVisibility(View.INVISIBLE);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty token means no login, so a login prompt is shown and nothing
                        // opens.
                        if (AppPrefs.getToken(getContext()).equals("")) {
                            DialogUtil.showLoginDialog(getContext());
                            return;
                        }
                        // The lock visibility set during binding stands for the chapter's lock
                        // state, so tapping a locked row opens payment for the whole course.
                        if (holder.getView(R.id.lock).getVisibility() == View.VISIBLE) {
                            CoursePayActivity.start(getContext(), course);
                            return;
                        }
                        openChapter(item);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Told of taps on the more icon, with the expanded state at the time of the tap.
     */
    public interface ExpandListener {
        void onToggle(boolean expanded);
    }
}

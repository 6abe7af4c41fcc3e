/*
 * Shows one album of paired lover photos as a paged list with pull-to-refresh, and keeps each
 * row's collected flag in step with EventBus messages. withParams stores the album id and name as
 * arguments. initView reads the id back, registers for events and wires refresh and scroll to
 * loadPhotos, and initData starts the first load. Every load goes through the shared
 * RecyclerViewTool. Tapping a row opens the image-select activity with that item and shareTitle.
 * messageEvent only handles events whose message equals the same shareTitle, which is assigned
 * only in getPageName.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.LoversPhotoImageSelectActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.LoversListsEntity;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoversPhotoListFragment extends BaseFragment {

    RecyclerViewTool listTool = new RecyclerViewTool();

    private LoversPhotoAdapter photoAdapter;
    private List<LoversListsEntity> photoList;
    /**
     * The album name plus a fixed suffix. It is the key messageEvent compares against and the
     * title handed to the select activity on click.
     */
    private String shareTitle;

    public String albumId;

    private LoversListsEntity selectedLover;


    /**
     * Chainable setup that returns this. The "id" and "name" keys are read back by initView,
     * getPageName and loadPhotos, so both must be set before the fragment is shown.
     */
    public LoversPhotoListFragment withParams(String albumId, String albumName) {
        Bundle bundle = new Bundle();
        bundle.putString("id", albumId);
        bundle.putString("name", albumName);
        setArguments(bundle);
        return this;
    }

    @Override
    public String getPageName() {
        // The only place shareTitle is assigned, as a side effect of asking for the page name. For
        // example, name "X" gives "X情侣头像".
        shareTitle = getArguments().getString("name") + "情侣头像";
        return getArguments().getString("name");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lovers_photo_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering an instance that never reached the register call in
        // initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {
        loadPhotos(listTool, 5);
    }

    @Override
    public void initView() {

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        albumId = getArguments().getString("id");

        photoAdapter = new LoversPhotoAdapter();
        listTool.init(getContext(), rootView, photoAdapter);
        listTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPhotos(listTool, 5);
            }
        });
        // RecyclerViewTool passes this on only when scrolling stops with the last row in view and
        // no page is loading; it marks the adapter as loading and requests with page code 4. The
        // first load and pull-to-refresh use 5.
        listTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                listTool.adapter.setLoadState(1);
                loadPhotos(listTool, 4);
            }
        });
    }

    public void loadPhotos(RecyclerViewTool tool, int page) {
        // The second argument is 0 when the album name ends with 最新 and 5 otherwise. The page
        // number comes from tool.getPage applied to the caller's code.
        ApiRequests.getLoversLists(getContext(),
                albumId,
                (getArguments().getString("name").endsWith("最新")) ? 0 : 5, tool.getPage(page),
                new ResponseCallback<FjHttpEntity<List<LoversListsEntity>>>() {

                    @Override
                    public void onError(Response<FjHttpEntity<List<LoversListsEntity>>> response) {
                        super.onError(response);
                        tool.hiLoad();
                    }

                    @Override
                    public void onSuccess(Response<FjHttpEntity<List<LoversListsEntity>>> response) {
                        try {
                            // When handleEntityWithVip reports the response as handled, the list
                            // is left unchanged. The return still runs the finally block, so
                            // hiLoad is called on every success path as well as in onError.
                            if (handleEntityWithVip(response.body(), getContext())) {
                                return;
                            }
                            // Only the most recent page is kept in photoList. The tool receives it
                            // together with the same page code that was used for the request.
                            photoList = response.body().getData();
                            tool.setData(photoList, page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            tool.hiLoad();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        // Only events whose message equals shareTitle are handled. Their data is cast to
        // LoversListsEntity, so a null payload is skipped and any other type would throw.
        if (shareTitle.equals(event.getMessage())) {
            selectedLover = (LoversListsEntity) event.getData();
            if (selectedLover != null) {
                if (photoAdapter != null && photoAdapter.data != null) {
                    // Every row with the same id as the event's item takes its is_collect value.
                    // The change is made directly on the adapter's data objects.
                    for (int i = 0; i < photoAdapter.data.size(); i++) {
                        if (photoAdapter.data.get(i) != null)
                            if (selectedLover.getId().equals(photoAdapter.data.get(i).getId())) {
                                photoAdapter.data.get(i).setIs_collect(selectedLover.getIs_collect());
                            }
                    }
                }
            }

        }
    }


    public class LoversPhotoAdapter extends MyBaseAdapter<LoversListsEntity, BaseViewHolder> {

        public LoversPhotoAdapter() {
            super(R.layout.item_lovers_photo_list);
        }


        @Override
        protected void convert(BaseViewHolder holder, LoversListsEntity item) {
            // Any exception while binding is printed, and the row keeps whatever was bound before
            // the failure.
            try {
                ImageView image = holder.itemView.findViewById(R.id.image);
                loadImage(image, item.getImage());
                image = holder.itemView.findViewById(R.id.image2);
                loadImage(image, item.getImage2());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the tapped item and shareTitle, the same string that messageEvent
                        // filters on.
                        LoversPhotoImageSelectActivity.startWithCode(LoversPhotoListFragment.this.getContext(), item, shareTitle);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Feeds banner pages to a RecyclerView. Each item is a String loaded with Glide or an Integer
 * drawable resource, shown in a RatioImageView. Positions wrap with modulo over the list, and taps
 * report the wrapped index to the banner click listener. With isWrap false, each page gets a fixed
 * size worked out once from the activity's window width.
 */
package com.rentalix.meetConfidant.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.library.banner.BannerLayout;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.yueguan.lahsbd.R;

import java.util.List;

/**
 * Image banner adapter
 */

public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.MzViewHolder> {

    private Context context;
    private List<Object> urlList;
    private float ratio = 2.0f;//默认高度是宽的一半
    private boolean isWrap = true;//是否按照默认的宽高比显示
    /**
     * Window width, cached on the first bind when isWrap is false; 0 means not measured yet.
     */
    int getWidth = 0;
    int imageWidth = 0;

    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public WebBannerAdapter(Context context, List<Object> urlList,boolean isWrap,float ratio){
        this.context = context;
        this.urlList = urlList;
        this.isWrap = isWrap;
        this.ratio = ratio;
    }
    public WebBannerAdapter(Context context, List<Object> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MzViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image_fj, parent, false));
    }

    @Override
    public int getItemCount() {
        return (urlList != null) ? urlList.size() : 0;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MzViewHolder holder, final int position) {
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        if(!isWrap){
            if(getWidth == 0){
                // In this mode the context must be an Activity.
                getWidth = ((Activity)context).getWindow().getDecorView().getWidth();
                // Window width minus the dp2px value of 24, divided by 1.3. For example, 1080 and
                // 72 give 775, so the page is 775 by 387.
                imageWidth = (int)((getWidth- ScreenUtil.dp2px(context,24))/1.3);
                Log.e("getWidth",""+getWidth);
            }
            holder.itemView.setLayoutParams(new FrameLayout.LayoutParams(imageWidth,imageWidth/2));
        }
        // Modulo lets the banner bind positions beyond the list size and still map each one to a
        // real item.
        final int index = position % urlList.size();
        final Object object = urlList.get(index);
        RatioImageView imageView = holder.imageView;
        if(isWrap)imageView.setRatio(ratio);
        // Objects of any other type leave the image unchanged.
        if (object instanceof String) {
            Glide.with(context).load((String) object).into(imageView);
        } else if (object instanceof Integer) {
            imageView.setImageResource((Integer) object);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerItemClickListener != null) {
                    onBannerItemClickListener.onItemClick(index);
                }
            }
        });
    }

    class MzViewHolder extends RecyclerView.ViewHolder {
        RatioImageView imageView;

        MzViewHolder(View itemView) {
            super(itemView);
            // The id comes from the ucrop library's R class, not the app's.
            imageView = (RatioImageView) itemView.findViewById(com.yalantis.ucrop.R.id.image);
        }
    }
}

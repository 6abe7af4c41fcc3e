/*
 * Wraps a title bar found inside a given root view: title text, a left back icon, right-side text
 * or image, and a top line. The constructor looks up all five views and hides the back icon, so it
 * stays hidden unless enableBackToFinish is called. The setters then change the text, size,
 * visibility and click handling of those views.
 */
package com.rentalix.meetConfidant.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yueguan.lahsbd.R;

public class TitleBar {

    TextView tvTitle;
    ImageView ivLeft;
    View top_line;
    public TextView tvTitleRight;
    public ImageView titleRight_image;


    public TitleBar(View rootView) {
        this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        this.ivLeft = (ImageView) rootView.findViewById(R.id.iv_back);
        this.tvTitleRight = (TextView)rootView.findViewById(R.id.tv_title_right);
        this.titleRight_image = (ImageView)rootView.findViewById(R.id.title_right_image);
        this.top_line = (View)rootView.findViewById(R.id.top_line);
        ivLeft.setVisibility(View.GONE);
    }

    /**
     * Shows the back icon and finishes the given activity when it is tapped.
     */
    public void enableBackToFinish(final Activity activity){
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
    public ImageView getLeftImage(){
        return ivLeft;
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setTitleRight(String title){
        tvTitleRight.setText(title);
    }

    /**
     * Swaps the right text for an image by hiding the text view, so only the image shows.
     */
    public void setTitleRightImage(int id){
        tvTitleRight.setVisibility(View.GONE);
        titleRight_image.setVisibility(View.VISIBLE);
        titleRight_image.setImageResource(id);
    }
    /**
     * Set on both right-side views so the handler works whichever of them is visible.
     */
    public void setTitleRightOnClick(View.OnClickListener onClick){
        tvTitleRight.setOnClickListener(onClick);
        titleRight_image.setOnClickListener(onClick);
    }
    public void topLineGone(){
        top_line.setVisibility(View.GONE);
    }
    public void setTitle(String title,int textSize){
        tvTitle.setText(title);
        // The size is read in scaled pixels (sp), the TextView default unit.
        tvTitle.setTextSize(textSize);
    }


}

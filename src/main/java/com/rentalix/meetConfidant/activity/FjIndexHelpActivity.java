/*
 * Runs a five-page image guide in a ViewPager whose pages are ImageViews built once and kept in
 * pages. The adapter adds and removes those same views. A tap on the last page opens
 * FjMainActivity with initial data and finishes the guide. A first back press is swallowed, so
 * leaving normally goes through the last page.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import com.rentalix.meetConfidant.BaseApplication;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

public class FjIndexHelpActivity  extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager ;
    private PageAdapter pageAdapter ;
    public List<View> pages = new ArrayList<>();

    /**
     * Only the first page image depends on isDefaultStyle. Pages two to five are the same for
     * every style.
     */
    private void initPages(){
        // Replaces the list, so this must run before the adapter is created, since getCount and
        // instantiateItem read pages.
        pages = new ArrayList<View>();
        if (BaseApplication.sPublicHandler.isDefaultStyle()) {
            pages.add(createPageView(R.mipmap.index_help_img1));
        } else {
            pages.add(createPageView(R.mipmap.fj_index_help_img1));
        }
        pages.add(createPageView(R.mipmap.index_help_img2));
        pages.add(createPageView(R.mipmap.index_help_img3));
        pages.add(createPageView(R.mipmap.index_help_img4));
        pages.add(createPageView(R.mipmap.index_help_img5));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FjIndexHelpActivity.class));
    }

    public ImageView createPageView(int id){
        ImageView imageView = new ImageView(this) ;
        // -1 by -1 is MATCH_PARENT in both directions, so each image fills the page. CENTER_CROP
        // then crops the image instead of leaving bars.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(-1 ,-1));
        imageView.setImageResource(id);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every page gets the click listener, but onClick acts only on the last one.
        imageView.setOnClickListener(this);
        return imageView;
    }

    public void init(){
        initPages();
        pageAdapter = new PageAdapter();
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(0); //设置初始化页码
    }

    @Override
    public void onClick(View v1) {
        // The tapped view is compared by reference against the last view in pages. Taps on other
        // pages do nothing.
        if ( v1 == pages.get(pages.size()-1) ){
            FjMainActivity.startWithInitData(this);
            this.finish();
        }
    }


    class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returns the page view itself as the key, which isViewFromObject matches by identity.
         */
        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position){
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
        }

        /**
         * Removes the same stored view, so it can be added again without a second parent when the
         * user pages back.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup contianer, int position, @NonNull Object object) {
            ((ViewPager) contianer).removeView(pages.get(position));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_help_fj);
        init();
    }

    /*
     * 按下键盘上返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK，同时没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK        && event.getRepeatCount() == 0)
        {

            // Returning true consumes a first back press so the guide cannot be closed with back.
            // Repeated key events fall through to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

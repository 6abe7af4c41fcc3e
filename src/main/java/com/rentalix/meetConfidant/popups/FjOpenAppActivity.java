/*
 * Shows a four-column grid of the apps in the stored init entity under an optional hint, and on a
 * tap passes the starter's payload to the shared public handler before launching the chosen app.
 * The static starters store the payload under "data" (Serializable or String) or as a Uri string
 * under "url". initData reads the hint and type once, while openApp rereads the payload from the
 * intent on every tap. initData writes to the views that initView looks up, so initView has to run
 * first.
 */
package com.rentalix.meetConfidant.popups;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.prefs.AppPrefs;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.yueguan.lahsbd.R;

import java.io.Serializable;
import java.util.List;

/**
 * Grid of apps from the stored init entity. Tapping one may hand this screen's payload to
 * shareWeChat, then launches that app by package.
 */
public class FjOpenAppActivity extends BaseBackActivity {

    RecyclerView appList;
    TextView hintText;
    FjInitEntity entity;
    private int appType;

    /**
     * uri must be non-null because its string form is stored. It goes under "url", which openApp
     * reads only after both "data" lookups come back empty.
     */
    public static void startWithUrl(Context context,String hint, Uri uri) {
        Intent intent = new Intent();
        intent.setClass(context, FjOpenAppActivity.class);
        intent.putExtra("hint", hint);
        intent.putExtra("url", uri.toString());
        context.startActivity(intent);
    }

    public static void startWithSerializable(Context context,String hint, Serializable object) {
        Intent intent = new Intent();
        intent.setClass(context, FjOpenAppActivity.class);
        intent.putExtra("data", object);
        intent.putExtra("hint", hint);
        context.startActivity(intent);
    }

    /**
     * A String is Serializable, so openApp's first lookup, getSerializableExtra, already returns
     * this text and never reaches the String fallback.
     */
    public static void startWithText(Context context,String hint, String text) {
        Intent intent = new Intent();
        intent.setClass(context, FjOpenAppActivity.class);
        intent.putExtra("hint", hint);
        intent.putExtra("data", text);
        context.startActivity(intent);
    }

    /**
     * A nonzero type makes openApp skip shareWeChat and just launch the app; the other starters
     * leave type at its default of 0.
     */
    public static void startWithType(Context context,String hint, String text,int type) {
        Intent intent = new Intent();
        intent.setClass(context, FjOpenAppActivity.class);
        intent.putExtra("hint", hint);
        intent.putExtra("data", text);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layer_open_app_fj;
    }

    @Override
    public void initData() {
        try {
            // If loading the entity or reading its app list throws, the catch leaves the grid with
            // no adapter. The hint and type are still set, because both are read before the
            // adapter is built.
            entity = AppPrefs.getInitEntity(getActivityContext());
            if (getIntent().getStringExtra("hint") != null){
                hintText.setText(getIntent().getStringExtra("hint"));
            }
            // Read once here. openApp checks this field on every tap, so a later change to the
            // intent has no effect.
            appType = getIntent().getIntExtra("type",0);

            OpenAppAdapter appAdapter = new OpenAppAdapter(entity.getCopy_app());
            appList.setAdapter(appAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {

        hintText = findViewById(R.id.text_hint);
        appList = findViewById(R.id.recyclerView);
        // Four columns, vertical scrolling, not reversed.
        appList.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * name and packageName come from the tapped entry's name and action. When a launch intent
     * exists, the target app starts and this screen finishes. When none exists, a toast shows and
     * the screen stays open.
     */
    public void openApp(String name,String packageName) {
        try {
            // the payload may come as serializable, text, bytes or a url
            Object data = getIntent().getSerializableExtra("data");
            if (data == null){
                data = getIntent().getStringExtra("data");
            }
            if (data == null){
                data = getIntent().getByteArrayExtra("data");
            }
            if (data == null) {
                data = Uri.parse(getIntent().getStringExtra("url"));
            }
            // A false return from shareWeChat aborts silently: nothing is launched and this
            // screen stays open.
            if (appType == 0){
                if (!BaseApplication.sPublicHandler.shareWeChat(getActivityContext(),name,packageName, data)){
                    return;
                }
            }
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity.
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                startActivity(intent);
                finish();
            } else {
                ToastUtil.show(this,"未安装该应用");
            }
        } catch (Exception e) {
            // Every exception, including one from shareWeChat, shows the same not-installed
            // toast.
            ToastUtil.show(this,"未安装该应用");
        }
    }

    /**
     * Binds each CopyApp to a grid cell: its thumb goes into the image and its name into the
     * label. The click listener is set on the image view, not the whole item, so only the image
     * opens the app.
     */
    public class OpenAppAdapter extends MyBaseAdapter<FjInitEntity.CopyApp, BaseViewHolder> {
        public OpenAppAdapter(@NonNull List<FjInitEntity.CopyApp> data) {
            super(R.layout.item_open_app_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjInitEntity.CopyApp item) {
            try {
                loadImage((ImageView) helper.itemView.findViewById(R.id.app_image),item.getThumb());
                helper.setText(R.id.app_text,item.getName());
                helper.itemView.findViewById(R.id.app_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry's action is the package name that gets launched.
                        openApp(item.getName(),item.getAction());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

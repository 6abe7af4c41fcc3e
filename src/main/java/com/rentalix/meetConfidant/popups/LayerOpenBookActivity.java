/*
 * Shows a book's cover and description together with a WeChat account's image, title, name and id,
 * and helps the user reach that account. The open button copies the WeChat id and launches WeChat;
 * tapping the title copies the reply keyword. start passes the book as a Serializable extra.
 * initView reads the extra and finds the views, and initData fills them, so initView must run
 * before initData.
 */
package com.rentalix.meetConfidant.popups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.rentalix.meetConfidant.entity.SchoolBookEntity;
import com.rentalix.meetConfidant.tool.ClipboardHelper;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;

/**
 * 打开书籍：如何打开
 */
public class LayerOpenBookActivity extends BaseBackActivity {

    ImageView wxImage;
    ImageView wxImage2;
    ImageView coverImage;
    TextView titleText;
    View openWxView;
    TextView descriptionText;
    TextView wechatNameText;
    TextView wechatIdText;

    SchoolBookEntity book;


    public static void start(Context context ,SchoolBookEntity book){
        Intent i = new Intent(context, LayerOpenBookActivity.class).putExtra("book",book);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layer_open_book;
    }


    @Override
    public void initData() {
        // The account image is shown in two places.
        loadImage(wxImage,book.getWxoa());
        loadImage(wxImage2,book.getWxoa());
        loadImage(coverImage,book.getImage());
        // The description is parsed as HTML exactly as stored, without the unescaping applied to
        // the title below.
        descriptionText.setText(Html.fromHtml(book.getDescription()));
        // Escaped angle brackets are turned back into tags before parsing, so
        // "&lt;b&gt;x&lt;/b&gt;" renders x in bold.
        titleText.setText(Html.fromHtml(book.getWechat_title().replace("&lt;","<").replace("&gt;",">")));
        wechatNameText.setText(book.getWechat_name());
        wechatIdText.setText("微信号："+book.getWechat_id());
    }

    @Override
    public void initView() {

        book = (SchoolBookEntity)getIntent().getSerializableExtra("book");

        coverImage=(ImageView) findViewById(com.yalantis.ucrop.R.id.image);
        descriptionText=(TextView) findViewById(R.id.description);
        wxImage=(ImageView) findViewById(R.id.wx_image);
        wxImage2=(ImageView) findViewById(R.id.wx_image2);
        openWxView=(View) findViewById(R.id.open_wx);
        titleText=(TextView) findViewById(com.youth.banner.R.id.title);
        wechatNameText=(TextView) findViewById(R.id.wechat_name);
        wechatIdText=(TextView) findViewById(R.id.wechat_id);

        setClickListeners(openWxView,titleText);
    }


    /**
     * Shows the not-installed toast both when the package has no launch intent and when starting
     * it throws.
     */
    public void launchApp(String appID) {
        try {
            Intent in = getPackageManager().getLaunchIntentForPackage(appID); //appid微信 是Package name是com.tencent.mm
            if (in != null) {
                startActivity(in);
            } else {
                ToastUtil.show(this, "未安装该应用");
            }
        }catch (Exception error){
            ToastUtil.show(this, "未安装该应用");
        }
    }

    @Override
    public void onClick(View v) {
        if(openWxView==v){
            // The id is copied before WeChat is launched, so it is already on the clipboard when
            // WeChat opens.
            ClipboardHelper.copyToClipboard(getActivityContext(),book.getWechat_id());
            launchApp("com.tencent.mm");
        }else  if(titleText==v){
            // The title tap copies the keyword rather than the title text itself.
            ClipboardHelper.copyToClipboard(getActivityContext(),book.getWechat_keyword());
            ToastUtil.show(getActivityContext(),"已复制回复内容！");
        }
    }


}

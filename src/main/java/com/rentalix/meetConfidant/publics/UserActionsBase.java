/*
 * Provides the login, registration, phone change, WeChat sharing, skin, search and logout actions
 * that screens call, plus display flags that subclasses may override; a subclass only has to
 * supply getTargetActivity. The network actions pass their arguments to an ApiRequests call and do
 * their work in the ResponseCallback. All seven handlers call handleEntityWithVip first and stop
 * when it returns true. After that, depending on the action, they write to AppPrefs, open the next
 * screen or show the server message. Most handlers cast the Context to Activity and print and
 * swallow any exception. AppPrefs is the shared state: login stores the token, phone and last
 * account there, and logout clears the token and the cached user and VIP data.
 */
package com.rentalix.meetConfidant.publics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjNewPhoneActivity;
import com.rentalix.meetConfidant.activity.FjSearchActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjLoginEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjUserLoginInfoEntity;
import com.rentalix.meetConfidant.entity.FjVipEntity;
import com.rentalix.meetConfidant.popups.FjSelectSkinActivity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ShareUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yueguan.lahsbd.R;

import org.greenrobot.eventbus.EventBus;

import app.prefs.AppPrefs;
import share.ShareConfig;
import skin.support.SkinCompatManager;

/**
 * 登录、注册、皮肤、搜索、各种登录方式等
 */
public abstract class UserActionsBase {

    //布局id
    public int getLayoutId(){
        // Default layout id; a subclass may override it.
        return R.layout.activity_layer__home__guide2_fj;
    }

    public boolean isIosCheck(){
        // False when no init entity is loaded; otherwise the entity's ios_check flag decides.
        // loadInitEntity is called twice, once for the null test and once for the flag.
        return BaseApplication.getInstance().loadInitEntity() != null
                && BaseApplication.getInstance().loadInitEntity().isIos_check();
    }

    //TAB
    public int[] getTabIndexes(){
        // With the check flag on, eight indexes are returned, starting 0, 1, 2; with it off, six
        // are returned, starting with 2.
        if(isIosCheck()){
            return new int[] { 0, 1, 2, 3, 8 , 6 ,15 ,7};
        } else {
            return new int[] { 2, 0, 1, 3, 6 , 7};
        }
    }
    //设置分享数据配置
    //返回null表示 无该功能
    public ShareConfig getShareConfig(){
        // Null turns sharing off, and shareWeChat then returns true at once without sending
        // anything; MainActivityTarget keeps this default.
        return null;
    }

    //登录
    public void login(final Context context, final String phoneNum,final String pwd,final boolean visitPwd){
        // Sends the phone number and password through loginByPassword; all storing happens later,
        // in the callback.
        ApiRequests.loginByPassword(context,phoneNum,pwd, new ResponseCallback<FjHttpEntity<FjLoginEntity>>() {
            @Override
            public void onResponse(Response<FjHttpEntity<FjLoginEntity>> response) {
                try {
                    if (handleEntityWithVip(response.body(), context)) return;
                    // Removes any saved phone-login record before the password-login account is
                    // saved below.
                    AppPrefs.clearFile(context, "PhoneLoginInfoEntity");
                    // The password is kept only when visitPwd is true; otherwise only the phone
                    // number is remembered.
                    FjUserLoginInfoEntity info = visitPwd ? new FjUserLoginInfoEntity(phoneNum, pwd) : new FjUserLoginInfoEntity(phoneNum);
                    AppPrefs.saveSerializable(context, info, "UserLoginInfoEntity");
                    // A null body or null data throws here, and the catch ends the handler after
                    // the account record has already been saved.
                    AppPrefs.setToken(context, response.body().getData().getToken());
                    AppPrefs.setPhone(context,phoneNum);
                    // Sets the check flag to "1" once; a flag that is already "1" is left as it
                    // is.
                    if (!"1".equals(AppPrefs.getIsCheck(context))) {
                        AppPrefs.setIsCheck(context,"1");
                    }
                    // Runs last, after the token and phone are saved.
                    FjMainActivity.startWithInitData(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * 更换手机号
     * @param context
     * @param phoneNum
     * @param verifyCode
     */
    public void changePhone(final Context context, final String phoneNum, final String verifyCode){
        ApiRequests.bindMobile(context, phoneNum, verifyCode, new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onResponse(Response<FjHttpEntity<Object>> response) {
                try {
                    // The context must be an Activity: it is finished and FjNewPhoneActivity is
                    // started with the title text. With a non-Activity context the cast throws,
                    // the catch swallows it, and no screen opens.
                    if (handleEntityWithVip(response.body(), context)) return;
                    ((Activity) context).finish();
                    FjNewPhoneActivity.start(context,"变更手机号");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 三方登录、注册
     * @param context
     * @param pwd
     * @param phoneNum
     * @param name
     * @param faceImg
     */
    public void thirdPartyLogin(final Context context, final String pwd, final String phoneNum, final String name
            ,final String type, final String faceImg){
        // Sends the third-party profile through registerAccount; the calling activity is not
        // finished in this handler.
        ApiRequests.registerAccount(context, pwd, phoneNum,name
                ,type, faceImg, new ResponseCallback<FjHttpEntity<FjLoginEntity>>() {
                    @Override
                    public void onResponse(Response<FjHttpEntity<FjLoginEntity>> response) {
                        try {
                            if (handleEntityWithVip(response.body(), context)) return;
                            // Only the name is remembered as the last account, not the phone
                            // number or password.
                            AppPrefs.saveSerializable(context, new FjUserLoginInfoEntity(name)
                                    , "UserLoginInfoEntity");
                            // After the token is stored, result code 1 is set on the calling
                            // activity with the server message under "msg", and the skin selection
                            // screen is launched.
                            AppPrefs.setToken(context, response.body().getData().getToken());
                            ((Activity) context).setResult(1, new Intent().putExtra("msg", response.body().getMsg()));
                            FjSelectSkinActivity.launchForResult(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 注册
     * @param context
     * @param pwd
     * @param phoneNum
     * @param verifyCode
     */
    public void register(final Context context,  final String pwd,
                            final String phoneNum, final String rePwd, final String verifyCode){
        // Posts the password, its repeat and the verify code through resetPassword; the repeat is
        // passed on without a local comparison.
        ApiRequests.resetPassword(context, pwd, phoneNum, rePwd, verifyCode, new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onResponse(Response<FjHttpEntity<Object>> response) {
                try {
                    if (handleEntityWithVip(response.body(), context)) return;
                    AppPrefs.saveSerializable(context, new FjUserLoginInfoEntity(phoneNum, pwd), "UserLoginInfoEntity"); //保存最后登录账号
                    // The activity closes only when the user clicks the dialog that shows the
                    // server message.
                    DialogUtil.showMessageDialog(context, response.body().getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) context).finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 通过短信注册
     * @param context
     * @param phoneNum
     * @param verifyCode
     */
    public void submitWithMessage(final Context context, final String phoneNum,
                                     final String verifyCode){
        // Sends the phone number and code through verifyCode. Nothing is saved locally; the server
        // message is shown, and clicking it finishes the activity.
        ApiRequests.verifyCode(context, phoneNum, verifyCode, new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onResponse(Response<FjHttpEntity<Object>> response) {
                try {
                    if (handleEntityWithVip(response.body(), context)) return;
                    DialogUtil.showMessageDialog(context, response.body().getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) context).finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //发送验证码
    public void sendVerifyCode(final Context context, final String mobile,final String type){
        ApiRequests.sendSmsCode(context,
                mobile
                , type, new ResponseCallback<FjHttpEntity<Object>>() {
                    @Override
                    public void onResponse(Response<FjHttpEntity<Object>> response) {
                        // Only handleEntityWithVip sees the response, and success is not reported
                        // to the caller. This handler has no try block, so an exception in it is
                        // not caught here.
                        if (handleEntityWithVip(response.body(), context)) return;
                    }
                });
    }

    //微信分享,返回false表示已交由微信分享处理
    public boolean shareWeChat(final Context context, final String channel,
                               String channelName, Object data){
        // A return of true means the caller keeps handling the share itself; with no share config,
        // nothing is sent.
        if(getShareConfig() == null){return true;}
        // Either the channel label or the package name selects WeChat, and data must be non-null.
        // Example: channel "QQ" with channelName "com.tencent.mm" and data set still goes to
        // WeChat.
        if( (("微信".equals(channel) || "com.tencent.mm".equals(channelName))
                && data != null)){
            ShareUtil.shareToWeixin(context, data, new UMShareListener() {
                // When the share starts, the calling screen is finished only if it is a
                // BaseBackActivity; other contexts stay open.
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    //分享回调
                    if (context instanceof BaseBackActivity) {
                        ((Activity)context).finish();
                    }
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {


                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    // A message containing 2008 shows the not-installed text; any other error, or
                    // a null message, shows the generic failure text.
                    ToastUtil.show(context, throwable.getMessage() != null && throwable.getMessage().contains("2008")
                            ? "未安装微信" : "分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            });
            // False tells the caller WeChat has taken over; the outcome arrives later through the
            // listener.
            return false;
        }
        return true;
    }

    //皮肤接口相关
    public void changeSkin(final Context context, final String nickName, final int sex
            , final  String avatar, final boolean tip){
        // Sends the nickname, sex and avatar through updateUserInfo, then updates the local skin
        // from sex.
        ApiRequests.updateUserInfo(context, nickName, sex, avatar,
                new ResponseCallback<FjHttpEntity<Object>>() {
                    @Override
                    public void onResponse(Response<FjHttpEntity<Object>> response) {
                        try {
                            if (handleEntityWithVip(response.body(), context)) return;
                            // When tip is set and the application's sPublicHandler reports the
                            // check flag, the skin is left as it is, but the dialog below still
                            // shows.
                            if(tip && BaseApplication.sPublicHandler.isIosCheck()){
                                // 需提示且处于审核状态时不切换皮肤
                            }else{
                                // The skin index is sex minus one. Sex 2 gives 1 and loads the
                                // "girl" skin; sex 1 gives 0 and restores the default theme; sex 3
                                // stores 2 and also restores the default. If the stored index
                                // already matches, nothing changes and no event is posted.
                                if (AppPrefs.getSkin(context) != sex - 1) {
                                    AppPrefs.setSkin(context,sex - 1);
                                    if ((sex - 1) == 1) {
                                        SkinCompatManager.getInstance().loadSkin("girl", null, 1);
                                    } else {
                                        SkinCompatManager.getInstance().restoreDefaultTheme();
                                    }
                                    // Subscribers on the default EventBus get a "changeSkin"
                                    // message only after the skin has switched.
                                    FjMessageEvent messageEvent = new FjMessageEvent();
                                    messageEvent.setMessage("changeSkin");
                                    EventBus.getDefault().post(messageEvent);
                                }
                            }

                            // When tip is false, no dialog is shown and the screen stays open.
                            if (tip) {
                                DialogUtil.showMessageDialog(context, response.body().getMsg(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((Activity)context).finish();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //搜索
    public void openSearch(Context context){
        FjSearchActivity.startSearchForCode(context, "", 1000);
    }

    //注销、退出登陆
    public void logout(Context context){
        // All clearing shares one try block, so if a step throws, the steps after it are skipped
        // and the error is only printed.
        try{
            AppPrefs.clearFile(context, AppPrefs.tokenKey);
            AppPrefs.clearFile(context, AppPrefs.notHintKey);
            AppPrefs.clearFile(context,"hint_real_count");      //退出时清空提示真人的次数
            //退出登录，清空个人信息（个人信息以key-value形式存储）
            AppPrefs.saveSerializable(context, null, "getJokeUserInfo");
            AppPrefs.saveSerializable(context, null, FjVipEntity.class.getName());    //退出时清空vip数据
            // The survey flag is set to "1" rather than cleared.
            AppPrefs.setSurvey(context, "1");
        } catch (Exception e){
           e.printStackTrace();
        }
    }


    //MXZ样式（首页、学堂、朋友圈、话术库四个标签）；默认为Fj样式，MxzActivityTarget为MXZ样式
    public boolean isMxzStyle(){
        // These flags are fixed constants; a subclass changes a feature by overriding the matching
        // method, and MainActivityTarget overrides none of them.
        return false;
    }

    //默认样式的帮助图片；本应用用Fj样式的图片
    public boolean isDefaultStyle(){
        return false;
    }

    //恋爱话术页第一个分页为模拟聊天
    public boolean isChatEnabled(){
        return true;
    }

    //首页引导
    public boolean isEnabled(){
        return true;
    }

    //悬浮按钮不可拖动
    public boolean isDragDisabled(){
        return false;
    }

    //目标页面
    public abstract Class getTargetActivity();

}

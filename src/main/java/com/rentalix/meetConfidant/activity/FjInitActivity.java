/*
 * Runs the launch screen, from the privacy agreement through server selection, config loading and
 * the countdown ad, then hands off to the main or login page. initData shows the agreement dialog
 * or calls init, which posts startInitRequests. That probes every base URL, and the first one to
 * answer 200 is saved and triggers loadStartAd; if every probe fails, loadStartAd runs anyway.
 * loadStartAd fetches the config, caches it and adjusts the guide counters, then opens the help
 * page or calls retryShowAd. retryShowAd shows the ad, and its countdown ends in jumpToNextPage.
 * The flags adLoading, startAdFetched and adShown, and the set completedRequests, keep each stage
 * from running twice.
 */
package com.rentalix.meetConfidant.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.api.ApiConstants;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseImmersiveActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.helper.receiver.NetworkChangeReceiver;
import com.rentalix.meetConfidant.popups.AgreementDialog;
import com.rentalix.meetConfidant.tool.AdUrlOpener;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.PermissionUtils;
import com.rentalix.meetConfidant.tool.TextStyler;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.download.DownloadHelper;
import com.rentalix.meetConfidant.tool.download.DownloadListener;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.yueguan.lahsbd.R;
import com.liulishuo.okdownload.DownloadTask;
import app.prefs.AppPrefs;
import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class FjInitActivity extends BaseImmersiveActivity implements OnClickListener{
	
	private ImageView                    adImage;  // 广告图片
    View                                 adLayout; // 广告布局
    private View                         errorImage;
    private View                         adButton; // 点击进入按钮
    private TextView                     skipText; // 跳过(倒计时显示)
    /**
     * Set when a type "1" ad link is opened externally, so that the next onResume moves on to the
     * next page; onResume clears it.
     */
    boolean                              awaitingDownloadReturn;
    private AgreementDialog              privacyPopup;
    /**
     * Taken from the start item when the ad is shown; until then reportAdClick does nothing.
     */
    private String                       adId;
    private CountDownTimer                 countDownTimer;
    
    
    private NetworkChangeReceiver         networkReceiver;
    /**
     * Config data from the last successful loadStartAd, or null before that; showStartAd, onClick
     * and the download callback read it.
     */
    FjInitEntity                        initEntity;

    /**
     * Base URLs whose probe failed; because this is a set, a URL reported twice counts once, and
     * once its size equals the number of base URLs the config is loaded as a fallback.
     */
    private final Set<String>             completedRequests = new HashSet<>();

    /**
     * Last value seen by onTick, used to restart the countdown after the download dialog or the
     * permission request; it stays 0 if no tick has happened.
     */
    public long                 remainingMillis;
    private boolean                         startAdFetched = false; //只允许一个初始化配置被处理
    
    /**
     * Blocks a second config request while one is pending; only the onError paths clear it.
     */
    private boolean                        adLoading = false;
    private boolean                        adShown = false;   //本场会话是否已有广告开始倒计时
    /**
     * True from onResume until onPause.
     */
    private boolean                        resumed = false;
    
   
    public static void launch(Context context) {
    	
        Intent intent = new Intent(context, FjInitActivity.class);
        // CLEAR_TOP removes any activities that sit above an existing instance of this page in the
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
	
	
	/**
	 * Handles the storage permission for a type "2" (APK) ad and keeps the activity so that it can
	 * read initEntity.
	 */
	class StartDownloadPermissionCallback implements PermissionUtils.PermissionCallback {
	    final FjInitActivity activity;

	    StartDownloadPermissionCallback(FjInitActivity activity) {
	        this.activity = activity;
	    }
	    /**
	     * Runs on the main thread through adLayout.post; shows the toast and then leaves the
	     * splash page while the download continues.
	     */
	    private void showDownloadStartToast() {
	        ToastUtil.show(activity, "开始下载 " + activity.initEntity.getStart_item().getTitle());
	        activity.jumpToNextPage();
	    }
	    /**
	     * 权限授予后的回调，执行文件下载逻辑。
	     */
	    @Override
	    public void onGranted() {
	        try {
	            // The same helper instance is passed to the listener, so install runs on the
	            // helper that did the download.
	            DownloadHelper downloadHelper = new DownloadHelper();
	            downloadHelper.download(
	                    activity.getActivity(),
	                    activity.initEntity.getStart_item().getDown_url(),
	                    new StartDownloadListener(this, downloadHelper)
	            );
	            activity.adLayout.post(this::showDownloadStartToast);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    /**
	     * 权限被拒绝后的回调，重新启动倒计时继续广告流程。
	     */
	    @Override
	    public void onDenied() {
	        // Resumes the ad from the last tick; startCountDown returns at once if a timer object
	        // still exists.
	        activity.startCountDown(activity.remainingMillis);
	    }
	
	    /**
	     * 文件下载监听器。
	     */
	    class StartDownloadListener extends DownloadListener {
	        final StartDownloadPermissionCallback callback;
	        final DownloadHelper downloadHelper;
	
	        StartDownloadListener(StartDownloadPermissionCallback callback, DownloadHelper downloadHelper) {
	            this.callback = callback;
	            this.downloadHelper = downloadHelper;
	        }
	
	        @Override
	        protected void completed(@NonNull DownloadTask task) {
	            // Once the file has finished downloading, installation starts through the same
	            // helper.
	            downloadHelper.install(callback.activity.getActivity());
	        }
	
	        @Override
	        protected void error(DownloadTask task, Exception e) {
	
	        }
	
	        @Override
	        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
	        }
	    }
	}
	/**
	 * 已同意协议时全屏显示
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The agreement flag is read before super.onCreate, so fullscreen is applied only when it
        // equals "1".
        if ("1".equals(AppPrefs.getIsAgree(this))) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }
	
	private void init() {
		// Posted to the decor view so the requests start from the main-thread queue and not inside
		// initData.
		getWindow().getDecorView().post(() -> startInitRequests());
	}
	
	private void showPrivacyPopup() {
		// The dialog is built once and shown again on later calls.
		if (privacyPopup == null) {
			privacyPopup = new AgreementDialog(this);
			privacyPopup.setListener(new AgreementDialog.AgreementListener() {

				@Override
				public void onDisagree() {
					FjInitActivity.this.finish();
				}

				@Override
				public void onAgree() {
					// Agreeing starts the requests and stores "1"; disagreeing only finishes, so
					// the dialog appears again on the next launch.
					FjInitActivity.this.init();
					AppPrefs.setIsAgree(FjInitActivity.this, "1");
				}
			});
		}
		privacyPopup.show();
	}
	
	private void startInitRequests() {
		// The SDK is initialised only after agreement, because this path runs from init.
		BaseApplication.getInstance().initSdk();
		registerNetworkReceiver();
		// Every base URL is requested in parallel; requestInitApi lets only the first 200 response
		// go on.
		for (String url : ApiConstants.baseUrls) {
			requestInitApi(url);
		}
	}
	
	private void registerNetworkReceiver() {
		if (networkReceiver == null) {
			networkReceiver = new NetworkChangeReceiver(this);
			networkReceiver.setListener(this::onNetworkChanged);
		}
	}
	
	private void onNetworkChanged(boolean available) {
		// When the network returns, the config request is retried unless one is already pending.
		if (!available) {
			return;
		}
		if (!adLoading) {
			loadStartAd();
		}
	}


    @Override
    public int getLayoutId() {
        return R.layout.activity_init_fj;
    }


    @Override
    public void initView() {
    	 // 如果当前不是一个独立且顶层的任务，则直接关闭并返回
        if (!isTaskRoot()) {
            finish();
            return;
        }
        adLayout = findViewById(R.id.llAd);
        adLayout.setOnClickListener(this);
        adImage =  findViewById(R.id.ads_image);
        errorImage =  findViewById(R.id.error_image);
        adButton = findView(R.id.ivAdBtn);
        skipText =  findViewById(R.id.tvSkip);
        skipText.setOnClickListener(this);
        
        //按状态栏高度调整跳过按钮
    	TextStyler.setMarginTop(skipText, BaseApplication.getStatusBarHeight(this));
    }

    @Override
    public void initData(){
    	// Only the exact value "0" shows the dialog; any other value goes straight to init.
    	if ("0".equals(AppPrefs.getIsAgree(this))) {
    		showPrivacyPopup();
    	} else {
    		init();
    	}
    	 
    }
    //请求启动页广告图
 	public void loadStartAd() {
 		if (adLoading) {
 			return;
 		}
        errorImage.setVisibility(View.GONE);
        adLoading = true;
 		ApiRequests.getInitConfig(this, new ResponseCallback<FjHttpEntity<FjInitEntity>>() {
 			@Override
 			public void onError(Response<FjHttpEntity<FjInitEntity>> response) {
 				try {
                    // Offline failures only show a toast and leave the retry to the network
                    // listener; other failures show the error image.
                    if (!NetworkUtils.isAvailable(FjInitActivity.this)) {
                        ToastUtil.show(FjInitActivity.this, "当前网络不可用，请检查网络！");
                        adLoading = false;
                    } else {
                        errorImage.setVisibility(View.VISIBLE);
                        adLoading = false;
                    }
                } catch (Exception e) {
 					e.printStackTrace();
 				}
 			}
 			@Override
 			public void onSuccess(Response<FjHttpEntity<FjInitEntity>> response) {
 				try {
                    // A true result means the body was treated as an error: its message is shown
                    // when the code is "0", the error image appears, and no navigation happens.
                    if (handleMessageOptional(response.body(), FjInitActivity.this, false)) {
 						if("0".equals(response.body().getCode())){
 							ToastUtil.show(FjInitActivity.this, response.body().getMsg());
 						}
                        errorImage.setVisibility(View.VISIBLE);
                        return;
 					}
                    // Assigned even when data is null, so showStartAd then skips the ad.
                    initEntity = response.body().getData();
                    // The config is cached because jumpToNextPage reads the cached copy, not
                    // initEntity.
                    if (response.code() == 200 && response.body().getData() != null) {
 						//初始化数据缓存后初始化模块是否开启
                        AppPrefs.saveSerializable(FjInitActivity.this, response.body().getData(), FjInitEntity.className);
                        // 初始化是否开启模块 指引展示
                        if(response.body().getData().getModule_console().getTutorials() == 0){
                            // When tutorials is 0, the "video", "qinghua" and "history" counters
                            // are all bumped.
                            AppPrefs.incrementCount(getActivity(), "video");
                            AppPrefs.incrementCount(getActivity(), "qinghua");
                            AppPrefs.incrementCount(getActivity(), "history");
                        }
                        // The three home guide counters are bumped when the public handler is
                        // disabled or tutorials is 0.
                        if(!BaseApplication.sPublicHandler.isEnabled() || response.body().getData().getModule_console().getTutorials() == 0){
                            AppPrefs.incrementCount(getActivity(), "home_guide1");
                            AppPrefs.incrementCount(getActivity(), "home_guide2");
                            AppPrefs.incrementCount(getActivity(), "home_guide3");
                        }
                    	//活动页主页入口开关
                        if(response.body().getData().getModule_console().getGuide_tab() == 0){
                            AppPrefs.incrementCount(getActivity(), "index_app");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so it also runs after a parsing exception; a 0 from
                // the "index_app" call opens the help page, and any other value shows the ad.
                if (AppPrefs.incrementCount(getActivity(), "index_app") == 0) {
                    FjIndexHelpActivity.start(getActivity());
                } else {
                    retryShowAd();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // A transition of 0,0 means no animation when the page closes.
        overridePendingTransition(0,0);
    }
    
    /**
     * 上报广告点击
     */
    public void reportAdClick(){
        if (adId == null) {
            return;
        }
        // The response is ignored; the call only reports the click for adId.
        ApiRequests.removeSession(this, adId, new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) { }
        });
    }

    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // 禁止掉所有返回键
         if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
              return true;
         }
         return super.onKeyDown(keyCode, event);
    }
    /**
     * 从其他页面返回时进入下一页
     */
    @Override
    public void onResume() {
        super.onResume();

        if (resumed || awaitingDownloadReturn) {
	            jumpToNextPage();
        }
        resumed = true;
        awaitingDownloadReturn = false;
    }
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }
    
    /**
     * 展示广告并加载广告开始倒计时
     */
    public void showStartAd() {
        try {
            // The ad is skipped if one was already shown, the config or start item is missing, or
            // its time is 0. For example, a time of 5 gives ms 5000 and the label "跳过 5".
            if (adShown || initEntity == null || initEntity.getStart_item() == null || initEntity.getStart_item().getTime() == 0){
            	jumpToNextPage();
            	
            } else {
                int ms = initEntity.getStart_item().getTime() * 1000;
                String downUrl = initEntity.getStart_item().getDown_url();

                adShown = true;
                adId = initEntity.getStart_item().getId();
                adImage.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.VISIBLE);

                loadImage(adImage, initEntity.getStart_item().getImage());

                // The enter button appears only when a download URL is present.
                if(!TextUtils.isEmpty(downUrl)) {
                	adButton.setVisibility(View.VISIBLE);
                }
                if (ms > 0) {
                    skipText.setText(String.format("跳过 %d", ms / 1000));
                    skipText.setVisibility(View.VISIBLE);
                }

                startCountDown(ms);
            }
        } catch (Exception e ) {
        	// adShown is reset so a later retryShowAd can try again, and the user still moves on.
        	adShown = false;
        	e.printStackTrace();
        	jumpToNextPage();
        }
    }
    
    /**
     * 跳转到下一页
     **/
    public void jumpToNextPage(){
    	try {
    		// Reads the cached config; if nothing is cached, the page stays where it is.
    		FjInitEntity initResp = (FjInitEntity) AppPrefs.loadSerializable(getActivity(), FjInitEntity.className);
    		if (initResp == null ) {
    			return;
			}
			// With coerce_login 0 or a non-empty token, the main page opens; with 1 and no token,
			// the login page opens; any other value with no token does nothing. Finishing is
			// delayed 1s so the next page starts first.
			if (initResp.getCoerce_login() == 0 || !AppPrefs.getToken(getActivity()).equals("")) {
				getWindow().getDecorView().postDelayed(this::finish, 1000);
				FjMainActivity.startWithInitData(getActivity());
			} else if (initResp.getCoerce_login() == 1 && AppPrefs.getToken(getActivity()).equals("")) {
				getWindow().getDecorView().postDelayed(this::finish, 1000);
				FjLoginActivity.startForResult(getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    public void retryShowAd() {
        adShown = false;
        // Clears the per-session guards so showStartAd can run the ad again.
        completedRequests.clear();
        startAdFetched = false;
        showStartAd();
    }
    /**
     * 开启倒计时
     */
    final void startCountDown(long time) {
        // Only one timer runs at a time; cancelCountDown nulls the field so a new timer can start.
        if (countDownTimer != null) {
        	return;
        } 
		countDownTimer = createCountDown(time);
        countDownTimer.start();
    }
    
    private void cancelCountDown() {
    	if (countDownTimer != null) {
    		countDownTimer.cancel();
    		countDownTimer = null;
    	}
    }
    private CountDownTimer createCountDown(long time) {
        // Ticks every 100 ms, so remainingMillis is at most about 100 ms stale.
        return new CountDownTimer(time, 100) {
            
        	@Override
        	@SuppressLint("DefaultLocale")
        	public void onTick(long millisUntilFinished) {
 				remainingMillis = millisUntilFinished;
 	            if (skipText == null) {
 					return;
 				}
 	            // Rounds the label up: 4300 ms gives 4+1 = 5, and 999 ms gives 1.
 	            long seconds = millisUntilFinished / 1000 + 1;
 	            skipText.setText(String.format("跳过 %d", seconds));
        	}

        	@Override
        	public void onFinish() {
        		if (skipText != null ) {
        			skipText.setText("跳过 0");
				}
        		// When the countdown ends, the same navigation runs as for the skip button.
        		jumpToNextPage();
        	}
        };
    }
    
    @Override
    public void onClick(View view) {
         if ( skipText == view) {
        	 // The timer is cancelled first so that onFinish does not trigger a second jump.
        	 cancelCountDown();
        	 jumpToNextPage();
         } else if (adLayout == view) {
	         try {
	        	if (initEntity == null) {
	        		return;
				}
	        	// A click does nothing, and is not reported, when the download URL is empty.
	        	if (initEntity.getStart_item().getDown_url().equals("")) {
	        		return;
	        	}
	        	//上报点击
	        	reportAdClick();
	        	// 链接地址的处理
	        	if (initEntity.getStart_item().getType().equals("1")) {
	        		// Type "1": the countdown stops and the link opens externally; the flag makes
	        		// onResume move on when the user returns.
	        		awaitingDownloadReturn = true;
	        		cancelCountDown();
	        		AdUrlOpener.open(this, initEntity.getStart_item().getDown_url());
				} else if (initEntity.getStart_item().getType().equals("2")) { //apk下载链接进行下载
					cancelCountDown();
					DialogUtil.showConfirmDialog(getActivity(), "提示", "是否下载" + initEntity.getStart_item().getTitle() + "应用？", (dialog, pos) -> {
						startCountDown(remainingMillis);
					}, (dialog, pos) -> {
						PermissionUtils.requestStorage(getActivity(), new StartDownloadPermissionCallback(this));
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

         }
    }
   
    /**
     * 页面销毁时执行
     */
    @Override
    public void onDestroy() {
        if(null != networkReceiver){
        	// The receiver exists only after init has run.
        	unregisterReceiver(networkReceiver);
        }
        // Cancelled so that onFinish cannot navigate after the page is gone.
        cancelCountDown();
        super.onDestroy();
    }

	//启动页接口请求
	public void requestInitApi(String url) {
		ApiRequests.getRawUrl(url, new ResponseCallback<Object>() {
			@Override
			public void onError(Response<Object> response) {
				//网络请求错误
				if (!NetworkUtils.isAvailable(FjInitActivity.this)) {
					ToastUtil.show(FjInitActivity.this, "当前网络不可用，请检查网络！");
				} else {
					// A failure counts toward the all-failed fallback only while the network is
					// available.
					markUrlFailed();
				}
			}
			@Override
			public void onSuccess(Response<Object> response) {
				try {
					// Any status other than 200 counts as a failed probe.
					if (response.code() != 200) {
						markUrlFailed();
                        return;
                    }
					//只允许第一个处理一次
					if (!startAdFetched) {
						startAdFetched = true;
						AppPrefs.setHttp(FjInitActivity.this, url);
						loadStartAd();
					}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // For example, with three base URLs all failing, the third failure calls loadStartAd
            // without any URL having been saved.
            public void markUrlFailed() {
                completedRequests.add(url);
                if (completedRequests.size() == ApiConstants.baseUrls.size()) {
                    loadStartAd();
                }
            }
		});
	}
}

/*
 * Keeps VIP membership state. refreshVipStatus and refreshVipWithCallback fetch it from the server
 * at most once per requestInterval and cache the whole response in AppPrefs under FjVipEntity's
 * class name; the other checks read that cache. Expiry compares the cached end time with the
 * response timestamp, and checkRenewModule also consults the renew_module setting of the init
 * entity. Both refresh methods share lastRequestTime, so a call to one can hold back the other.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjVipEntity;

import app.prefs.AppPrefs;

import java.util.Date;

public class VipStatusUtil {

    public static long requestInterval = 2000L;
    public static long lastRequestTime = 0;
    public static void refreshVipStatus(Context context) {
        if (AppPrefs.getToken(context).equals("")) return;
        // Throttle: with the default 2000 ms, a request at time 10000 blocks any other until the
        // clock passes 12000. The time is recorded before any response arrives, so failed requests
        // also count.
        if (lastRequestTime + requestInterval >= new Date().getTime()) return;
        lastRequestTime = new Date().getTime();
        ApiRequests.getVipInfo(context, new ResponseCallback<FjHttpEntity<FjVipEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjVipEntity>> response) {
                try {
                    // When handleMessageOptional returns true, the body is not cached and the
                    // previous cached value stays.
                    if (handleMessageOptional(response.body(),context,false)) return;
                    AppPrefs.saveSerializable(context,response.body(),FjVipEntity.class.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface VipCallback {
        void onResult(FjHttpEntity<FjVipEntity> entity);
    }
    public static void refreshVipWithCallback(Context context, VipCallback callback) {
        try {
            // The cached value, which may be null when nothing is stored, is delivered first. The
            // callback can therefore run twice: now, and again with a fresh response.
            FjHttpEntity<FjVipEntity> result = (FjHttpEntity<FjVipEntity>) AppPrefs.loadSerializable(context,FjVipEntity.class.getName());
            callback.onResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Token and throttle checks come after the cached delivery, so a logged-out or throttled
        // caller still receives the cached value.
        if (AppPrefs.getToken(context).equals("")) return;
        if (lastRequestTime + requestInterval >= new Date().getTime()) return;
        lastRequestTime = new Date().getTime();
        ApiRequests.getVipInfo(context, new ResponseCallback<FjHttpEntity<FjVipEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjVipEntity>> response) {
                try {
                    if (handleMessageOptional(response.body(),context,false)) return;
                    AppPrefs.saveSerializable(context,response.body(),FjVipEntity.class.getName());
                    callback.onResult(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static boolean isVipActive(Context context) {
        try {
            FjHttpEntity<FjVipEntity> result = (FjHttpEntity<FjVipEntity>) AppPrefs.loadSerializable(context,FjVipEntity.class.getName());
            return checkRenewModule(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    private static FjInitEntity initEntity;
    /**
     * Returns false when info, its data, its end time or the init entity is missing. Otherwise
     * renew_module 0 gives false, 1 gives true only while not expired, 2 gives true only once
     * expired, any other value gives true, and an exception also gives true.
     */
    public static boolean checkRenewModule(FjHttpEntity<FjVipEntity> info) {//true表示强制续费
        try {
            // The init entity is loaded once and kept in a static field; a null result is loaded
            // again on the next call.
            if (initEntity == null) {
                initEntity = BaseApplication.getInstance().loadInitEntity();
            }
            if (info == null) {
                return false;
            }
            if (info.getData() == null) {
                return false;
            }
            if (info.getData().getEnd_time() == null) {
                return false;
            }
            if (initEntity == null) {
                return false;
            }
            if (initEntity.getModule_console().getRenew_module() == 0) {
                return false;
            } else if (initEntity.getModule_console().getRenew_module() == 1) {
                if (!VipStatusUtil.isVipNotExpired(info)) {
                    return false;
                }
            } else if (initEntity.getModule_console().getRenew_module() == 2) {
                if (!VipStatusUtil.isVipNotExpired(info)) {
                    return true;
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * VIP 是否即将到期（未签约且剩余 0-2 天或正好 9 天）
     *
     * @param info
     * @return
     */
    public static boolean isExpiringSoon(FjHttpEntity<FjVipEntity> info) {
        if (info == null) return false;
        if (info.getData() == null) return false;
        // A signed membership (is_sign "1") is never reported as expiring.
        if ("1".equals(info.getData().getIs_sign())) return false;
        // Integer division truncates toward zero: a difference of 200000 gives 2 and returns true,
        // while -50000 gives 0, so less than a day past the end still counts. A null or
        // non-numeric end time throws out of this method.
        int timeRemaining = (int) (Long.parseLong(info.getData().getEnd_time()) - info.getTimestamp()) / 86400;
        Log.e("timeRemaining","timeRemaining:"+timeRemaining);
        if (timeRemaining >= 0 && (timeRemaining < 3 || timeRemaining == 9)) {
            return true;
        }
        return false;
    }

    public static boolean hasValidVip(Context context) {
        try {
            FjHttpEntity<FjVipEntity> info = (FjHttpEntity<FjVipEntity>) AppPrefs.loadSerializable(context,FjVipEntity.class.getName());
            return isVipNotExpired(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isVipNotExpired(FjHttpEntity<FjVipEntity> info) {
        try {
            if (info == null) {
                return false;}
            if (info.getData() == null) {
                return false;}
            if (info.getData().getEnd_time() == null) {
                return false;}
            // A signed membership counts as active even past its end time: end 1000, timestamp
            // 2000 and is_sign "1" gives true.
            return Long.parseLong(info.getData().getEnd_time()) > info.getTimestamp() || "1".equals(info.getData().getIs_sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

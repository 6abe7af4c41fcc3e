package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.prefs.AppPrefs;

/**
 * App and device facts, and the form fields every API request carries.
 */
public class AppInfoHelper {
    private final Context context;

    public AppInfoHelper(Context context) {
        this.context = context;
    }

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The channel from the manifest's UMENG_CHANNEL meta-data, or "default" when none is set. */
    public String getAgentName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "default";
    }

    /** App and device fields, and the login token when one is stored. */
    public Map<String, String> buildParams(int isEncryption) {
        Map<String, String> params = new TreeMap<>();
        params.put("version", getVersionName());
        params.put("agent", getAgentName(context));
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("device_id", String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
        params.put("is_encryption", String.valueOf(isEncryption));
        String token = AppPrefs.getToken(context);
        if (!"".equals(token)) {
            params.put("token", token);
        }
        return params;
    }

    /**
     * The request's form fields: the common fields plus one field per top-level key of json (value
     * String.valueOf, so arrays travel as JSON text). isEncryption 0 is an anonymous call, 1 a
     * content call, 2 a user-bound call; 1 and 2 are signed.
     */
    public static Map<String, String> buildParams(Context context, JSONObject json, int isEncryption) {
        Map<String, String> params = new AppInfoHelper(context).buildParams(isEncryption);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, String.valueOf(json.opt(key)));
        }
        addCommonParams(params, isEncryption != 0);
        return params;
    }

    /** Adds the timestamp (seconds) and, when sign is true, an md5 of the sorted fields. */
    public static void addCommonParams(Map<String, String> params, boolean sign) {
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (sign) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            params.put("sign", Md5Util.md5(sb.toString()));
        }
    }
}

/*
 * Stores and reads app settings in Android SharedPreferences through static helpers. Most settings
 * live in a private file named by their key field, under an entry with that same key. The
 * exceptions are http, phone and token, which use fixed entry names; not-hint flags and counters,
 * which keep many entries in one shared file; and serialized objects, which go to the default
 * preferences as Base64 text. Setters write with commit, so the write finishes before returning.
 * Most getters and setters catch exceptions, print them and fall back to a fixed default.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiConstants;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the class keeps no state of its own beyond the key fields; each call
 * opens its preferences file from the passed Context.
 */
public class AppPrefs {

    /**
     * Key fields serve as file names and entry names at once; they are not final, so reassigning
     * one at runtime sends every later read and write through it to a different file.
     */
    public static String wallpaperKey = "wallpaper";
    public static String copyKey = "copy";
    public static String versionKey = "version";
    /**
     * The token lives in the file named "TOKEN" under the lower-case entry "token", so file and
     * entry names differ here.
     */
    public static String tokenKey = "TOKEN";
    public static String systemDataKey = "system_data";
    public static String signDataKey = "sign_data";
    /**
     * Names the file only; setHttp and getHttp use the fixed entry "http" inside it.
     */
    public static String httpKey = "app_http";
    /**
     * Names one shared file that gets a "1" entry for each key passed to markNotHint.
     */
    public static String notHintKey = "not_hint";
    public static String isAgreeKey = "is_agree";
    public static String isSyCheckKey = "is_sy_check";
    public static String isCheckKey = "is_check";
    public static String phoneKey = "phone";
    public static String surveyKey = "survey";
    public static String isHelpKey = "is_help";
    public static String skinKey = "skin";
    public static String isPyqTipsCheckKey = "is_pyq_tips_check";
    public static String isQhTipsCheckKey = "is_qh_tips_check";
    public static String videoAdViewTimeKey = "video_ad_view_time";
    public static String homeToTaskDyKey = "HomeToTaskDY";
    public static String appCheckKey = "app_check";
    public static String renewalWelfareTimestampKey = "renewal_welfare_timestamp";
    public static String overdueRenewalWelfareTimestampKey = "overdue_renewal_welfare_timestamp";

    /**
     * These two ad flags and personalizedPushKey read as true until something is written, unlike
     * the app-check and tips flags, which default to false.
     */
    public static String adFeedbackCheckProceduralKey = "ad_feedback_check_procedural";
    public static String adFeedbackCheckPersonalizedKey = "ad_feedback_check_personalized";
    public static String personalizedPushKey = "personalized_push";

    /**
     * Returns false both when nothing is stored and when reading fails, so callers cannot tell the
     * two cases apart.
     */
    public static boolean getAppCheck(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(appCheckKey, Context.MODE_PRIVATE);
            boolean check = prefs.getBoolean(appCheckKey, false);
            return check;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean getAdFeedbackCheckPersonalized(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(adFeedbackCheckPersonalizedKey, Context.MODE_PRIVATE);
            boolean adFeedbackCheckPersonalized = prefs.getBoolean(adFeedbackCheckPersonalizedKey, true);
            return adFeedbackCheckPersonalized;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean getPersonalizedPush(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(personalizedPushKey, Context.MODE_PRIVATE);
            boolean personalizedPush = prefs.getBoolean(personalizedPushKey, true);
            return personalizedPush;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    public static boolean getAdFeedbackCheckProcedural(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(adFeedbackCheckProceduralKey, Context.MODE_PRIVATE);
            boolean adFeedbackCheckProcedural = prefs.getBoolean(adFeedbackCheckProceduralKey, true);
            return adFeedbackCheckProcedural;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * An empty id returns early and leaves the stored value unchanged; a null id throws inside the
     * try and is only printed.
     */
    public static void setCopy(Context context, String copyid) {
        try {
            if (copyid.equals("")) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(copyKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Removes LF and CRLF line breaks, so "ab\r\ncd" is stored as "abcd"; a lone CR is
            // kept.
            String temp = copyid.replaceAll("(\n|\r\n)", "");
            editor.putString(copyKey, temp);
            // commit writes synchronously; its boolean result is ignored here, as in the other
            // void setters.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A saved value takes the place of the first base URL that getHttp otherwise returns.
     */
    public static void setHttp(Context context, String http) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(httpKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("http", http);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getHttp(Context context) {
        Map<String, String> map = new HashMap<>();
        try {
            SharedPreferences prefs = context.getSharedPreferences(httpKey, Context.MODE_PRIVATE);
            // Falls back to the first entry of ApiConstants.baseUrls when nothing is saved; if
            // that list is empty, get(0) throws, and the identical fallback after the catch throws
            // again out of the method.
            String http = prefs.getString("http", ApiConstants.baseUrls.get(0));
            return http;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ApiConstants.baseUrls.get(0);
    }

    /**
     * Written under the entry "phone"; getPhone reads it back with an empty-string default.
     */
    public static void setPhone(Context context, String phone) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(phoneKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("phone", phone);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setToken(Context context, String token) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(tokenKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("token", token);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs both ints into one string joined by a dot, so 12 and -5 become "12.-5", which
     * getHomeToTaskDy splits back apart.
     */
    public static void setHomeToTaskDy(Context context, int p1, int py) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(homeToTaskDyKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(homeToTaskDyKey, p1 + "." + py);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAdFeedbackCheckPersonalized(Context context, boolean adFeedbackCheckPersonalized) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(adFeedbackCheckPersonalizedKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(adFeedbackCheckPersonalizedKey, adFeedbackCheckPersonalized);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAdFeedbackCheckProcedural(Context context, boolean adFeedbackCheckProcedural) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(adFeedbackCheckProceduralKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(adFeedbackCheckProceduralKey, adFeedbackCheckProcedural);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Agreement is kept as a string rather than a boolean; getIsAgree reads "0" until something is
     * written.
     */
    public static void setIsAgree(Context context, String isAgree) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isAgreeKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(isAgreeKey, isAgree);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAppCheck(Context context, boolean appCheck) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(appCheckKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(appCheckKey, appCheck);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as a string; getIsCheck returns "0" when unset or on failure.
     */
    public static void setIsCheck(Context context, String isCheck) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isCheckKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(isCheckKey, isCheck);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as a string; getIsHelp returns "0" when unset or on failure.
     */
    public static void setIsHelp(Context context, String isHelp) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isHelpKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(isHelpKey, isHelp);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //个性化推送开关
    public static void setPersonalizedPush(Context context, boolean personalizedPush) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(personalizedPushKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(personalizedPushKey, personalizedPush);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read back by getPyqTipsCheck, which defaults to false.
     */
    public static void setPyqTipsCheck(Context context, boolean pyqStipsCheck) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isPyqTipsCheckKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(isPyqTipsCheckKey, pyqStipsCheck);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Read back by getQhTipsCheck, which defaults to false.
     */
    public static void setQhTipsCheck(Context context, boolean qhTipsCheck) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isQhTipsCheckKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(isQhTipsCheckKey, qhTipsCheck);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as a string; getSyCheck returns "0" when unset or on failure.
     */
    public static void setSyCheck(Context context, String isSyCheck) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isSyCheckKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(isSyCheckKey, isSyCheck);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each distinct key becomes its own "1" entry in the shared not_hint file; marking the same
     * key again just rewrites it, and getHintValue then returns "1" instead of "0".
     */
    public static void markNotHint(Context context, String key) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(notHintKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, "1");
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the response's body object, not the Response itself, so body() must return something
     * serializable for the write to succeed.
     */
    public static boolean saveBody(Context context, Response body, String key) throws Exception {
        return saveSerializable(context, body.body(), key);
    }
    //保存序列化对象
    public static boolean saveSerializable(Context context, Object obj, String key) throws Exception {
        // Objects go to the default preferences rather than a per-key file, which is the store
        // clearAll empties.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // Any serialization failure, including an object that is not Serializable, returns
            // false before anything is written to preferences.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // NO_WRAP keeps the Base64 text on a single line; loadSerializable decodes with the same
        // flag.
        String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.NO_WRAP));

        // Close errors are printed but do not stop the write, since the bytes were already
        // encoded.
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, productBase64);
        // Unlike the void setters, the commit result is returned, so false here means the entry
        // did not persist.
        return editor.commit();
    }


    /**
     * Returns the count as it was before this call and stores it plus one: a first call returns 0
     * and stores 1, a stored 2 returns 2 and stores 3; on an exception it returns 1.
     */
    public static int incrementCount(Context context, String str) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("count", Context.MODE_PRIVATE);
            // All counters share the "count" file, each under its name with "_count" appended, so
            // "open" becomes "open_count".
            int count = prefs.getInt(str + "_count", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(str + "_count", count + 1);
            editor.commit();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Overwrites the same "<str>_count" entry that incrementCount uses, so the next incrementCount
     * call returns i and stores i + 1.
     */
    public static void setCount(Context context, String str, int i) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("count", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(str + "_count", i);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stored as a long; getOverdueRenewalWelfareTimestamp returns 0 until a value is written or
     * when reading fails.
     */
    public static void setOverdueRenewalWelfareTimestamp(Context context, long overdueRenewalWelfareTimestamp) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(overdueRenewalWelfareTimestampKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(overdueRenewalWelfareTimestampKey, overdueRenewalWelfareTimestamp);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stored as a long; getRenewalWelfareTimestamp returns 0 until a value is written or when
     * reading fails.
     */
    public static void setRenewalWelfareTimestamp(Context context, long renewalWelfareTimestamp) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(renewalWelfareTimestampKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(renewalWelfareTimestampKey, renewalWelfareTimestamp);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getSkin returns 0 until a value is set; getInt with skinKey reads this same entry.
     */
    public static void setSkin(Context context, int skinValue) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(skinKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(skinKey, skinValue);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the whole preferences file named by key, dropping every entry in it; passing
     * notHintKey or "count" resets all hint marks or all counters at once.
     */
    public static void clearFile(Context context, String key) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setSurvey(Context context, String survey) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(surveyKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(surveyKey, survey);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the default preferences used by saveSerializable; the per-key files written by
     * the other setters are untouched, and exceptions here are not caught.
     */
    public static void clearAll(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Kept as a plain string; getVersion returns an empty string until one is stored.
     */
    public static void setVersion(Context context, String versionMd5) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(versionKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(versionKey, versionMd5);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value setCopy stored with line breaks removed, or an empty string if none was
     * stored or reading fails.
     */
    public static String getCopy(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(copyKey, Context.MODE_PRIVATE);
            String copys = prefs.getString(copyKey, "");
            return copys;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stored as a long; getVideoAdViewTime returns 0 until one is written.
     */
    public static void setVideoAdViewTime(Context context, long videoAdViewTime) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(videoAdViewTimeKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(videoAdViewTimeKey, videoAdViewTime);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int[] getHomeToTaskDy(Context context) {
        // The array starts as {0, 0}, so if parsing fails partway, parts not yet parsed stay 0; a
        // bad first part yields {0, 0}.
        int[] ints = new int[2];
        try {
            SharedPreferences prefs = context.getSharedPreferences(homeToTaskDyKey, Context.MODE_PRIVATE);
            // The default "-1.-1" makes an unset value come back as {-1, -1}.
            String homeToTaskDy = prefs.getString(homeToTaskDyKey, "-1" + "." + "-1");
            // Deletes from the first dot onward: "12.-5" becomes "12".
            ints[0] = Integer.parseInt(homeToTaskDy.replaceAll("[.].*", ""));
            // The greedy match deletes up to the last dot: "12.-5" becomes "-5".
            ints[1] = Integer.parseInt(homeToTaskDy.replaceAll(".*[.]", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ints;
    }

    /**
     * Returns null when nothing is stored under FjInitEntity.className or decoding fails; a stored
     * object of another type throws ClassCastException to the caller.
     */
    public static FjInitEntity getInitEntity(Context context) throws Exception {
        return (FjInitEntity) loadSerializable(context, FjInitEntity.className);
    }

    public static String getIsAgree(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isAgreeKey, Context.MODE_PRIVATE);
            String isTrue = prefs.getString(isAgreeKey, "0");
            return isTrue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String getIsCheck(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isCheckKey, Context.MODE_PRIVATE);
            String val = prefs.getString(isCheckKey, "0");
            return val;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String getIsHelp(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isHelpKey, Context.MODE_PRIVATE);
            String isHelp = prefs.getString(isHelpKey, "0");
            return isHelp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static boolean getPyqTipsCheck(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isPyqTipsCheckKey, Context.MODE_PRIVATE);
            boolean pyqStipsCheck = prefs.getBoolean(isPyqTipsCheckKey, false);
            return pyqStipsCheck;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean getQhTipsCheck(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isQhTipsCheckKey, Context.MODE_PRIVATE);
            boolean qhStipsCheck = prefs.getBoolean(isQhTipsCheckKey, false);
            return qhStipsCheck;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static String getSyCheck(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isSyCheckKey, Context.MODE_PRIVATE);
            String isSyCheck = prefs.getString(isSyCheckKey, "0");
            return isSyCheck;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * val is the key earlier passed to markNotHint; the result is "1" if it was marked and "0"
     * otherwise.
     */
    public static String getHintValue(Context context, String val) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(notHintKey, Context.MODE_PRIVATE);
            String value = prefs.getString(val, "0");
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    //获取序列化对象
    public static Object loadSerializable(Context context, String key) throws Exception {
        // Every failure, from bad Base64 to an unreadable object stream, is swallowed without
        // logging and reported as null, the same result as a missing entry.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            String serStr = prefs.getString(key, "");
            // An empty or absent entry skips decoding entirely and falls through to the null
            // return.
            if (serStr != null && !serStr.equals("")) {
                byte[] mobileBytes = Base64.decode(serStr.getBytes(), Base64.NO_WRAP);
                ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
                ObjectInputStream ois = null;

                ois = new ObjectInputStream(bais);
                Object readObject = ois.readObject();

                bais.close();
                ois.close();
                return readObject;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Behaves like getInitEntity for null and cast failures, but the caller chooses the key.
     */
    public static FjHttpEntity getHttpEntity(Context context, String key) throws Exception {
        return (FjHttpEntity) loadSerializable(context, key);
    }


    public static long getOverdueRenewalWelfareTimestamp(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(overdueRenewalWelfareTimestampKey, Context.MODE_PRIVATE);
            long overdueRenewalWelfareTimestamp = prefs.getLong(overdueRenewalWelfareTimestampKey, 0);
            return overdueRenewalWelfareTimestamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getPhone(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(phoneKey, Context.MODE_PRIVATE);
            String phone = prefs.getString("phone", "");
            return phone;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long getRenewalWelfareTimestamp(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(renewalWelfareTimestampKey, Context.MODE_PRIVATE);
            long renewalWelfareTimestamp = prefs.getLong(renewalWelfareTimestampKey, 0);
            return renewalWelfareTimestamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * With no init entity stored, loadSerializable returns null and the getter call on it throws
     * NullPointerException, which is caught, so the method returns 100.
     */
    public static int getScoreProportion(Context context) {
        try {
            FjInitEntity initEntity = (FjInitEntity) loadSerializable(context, FjInitEntity.className);
            return initEntity.getScore_proportion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 100;
    }

    public static int getSkin(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(skinKey, Context.MODE_PRIVATE);
            int skin = prefs.getInt(skinKey, 0);
            return skin;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Defaults to "1", unlike the other string flags here, which default to "0".
     */
    public static String getSurvey(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(surveyKey, Context.MODE_PRIVATE);
            String survey = prefs.getString(surveyKey, "1");
            return survey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1";
    }

    /**
     * Reads the system_data entry; an empty string means unset or a failed read.
     */
    public static String getSystemData(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(systemDataKey, Context.MODE_PRIVATE);
            String systemData = prefs.getString(systemDataKey, "");
            return systemData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the lower-case "token" entry that setToken writes; an empty string means no token is
     * stored.
     */
    public static String getToken(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(tokenKey, Context.MODE_PRIVATE);
            String token = prefs.getString("token", "");
            return token;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersion(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(versionKey, Context.MODE_PRIVATE);
            String versionMd5 = prefs.getString(versionKey, "");
            return versionMd5;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long getVideoAdViewTime(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(videoAdViewTimeKey, Context.MODE_PRIVATE);
            long videoAdViewTime = prefs.getLong(videoAdViewTimeKey, 0);
            return videoAdViewTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Like the other settings, the int lives in a file named by its own key; unset reads 0.
     */
    public static int getInt(Context context, String key) {
        // A key whose entry holds a non-int value makes getInt throw ClassCastException, which is
        // caught and turned into 0; counters are not reachable here, since they sit under "_count"
        // entries in the "count" file.
        try {
            SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            int value = prefs.getInt(key, 0);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}

/*
 * Sends the app's HTTP calls to its backend through OkGo. Each public method packs its arguments
 * into an org.json JSONObject, leaving out optional values marked by -1, 0, null or an empty
 * string, and passes it with an ApiConstants path to one of four senders. postRequest and
 * cachedRequest issue GET requests, and AppInfoHelper.buildParams turns the JSON into parameters
 * under an encryption mode. uploadRequest POSTs the same kind of parameters plus files, and
 * getRawRequest POSTs a plain string map to an absolute URL. cachedRequest first replays a result
 * saved in AppPrefs through the callback, then stores the cache key and context on that callback
 * before the network call.
 */
package com.rentalix.meetConfidant.api;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.BuzzwordEntity;
import com.rentalix.meetConfidant.entity.CouponsEntity;
import com.rentalix.meetConfidant.entity.CourseEntity;
import com.rentalix.meetConfidant.entity.CourseInfoEntity;
import com.rentalix.meetConfidant.entity.EmojiBagListEntity;
import com.rentalix.meetConfidant.entity.FjAdsEntity;
import com.rentalix.meetConfidant.entity.FjAppDownEntity;
import com.rentalix.meetConfidant.entity.FjArticleCategoryEntity;
import com.rentalix.meetConfidant.entity.FjArticleEntity;
import com.rentalix.meetConfidant.entity.FjBannerEntity;
import com.rentalix.meetConfidant.entity.FjFeedbackEntity;
import com.rentalix.meetConfidant.entity.FjHomeEntity;
import com.rentalix.meetConfidant.entity.FjHomeIndexEntity;
import com.rentalix.meetConfidant.entity.FjHomearticleListEntity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjIdcardEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjInvitationEntity;
import com.rentalix.meetConfidant.entity.FjInviteListEntity;
import com.rentalix.meetConfidant.entity.FjJokeListEntity;
import com.rentalix.meetConfidant.entity.FjLoginEntity;
import com.rentalix.meetConfidant.entity.FjOrderQueryEntity;
import com.rentalix.meetConfidant.entity.FjOrderVipEntity;
import com.rentalix.meetConfidant.entity.FjPayEntity;
import com.rentalix.meetConfidant.entity.FjPayPaywayEntity;
import com.rentalix.meetConfidant.entity.FjQinghuaEntity;
import com.rentalix.meetConfidant.entity.FjSchoolArticleEntity;
import com.rentalix.meetConfidant.entity.FjScoreInfoEntity;
import com.rentalix.meetConfidant.entity.FjSearchHistoryEntity;
import com.rentalix.meetConfidant.entity.FjSignContnetEntity;
import com.rentalix.meetConfidant.entity.FjStatisticsEntity;
import com.rentalix.meetConfidant.entity.FjSurveyEntity;
import com.rentalix.meetConfidant.entity.FjTaskDetailsEntity;
import com.rentalix.meetConfidant.entity.FjTaskItemEntity;
import com.rentalix.meetConfidant.entity.FjTuijianEntity;
import com.rentalix.meetConfidant.entity.FjUserInfoEntity;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.entity.FjVideoSearchTabEntity;
import com.rentalix.meetConfidant.entity.FjVipEntity;
import com.rentalix.meetConfidant.entity.FunEntity;
import com.rentalix.meetConfidant.entity.InterestEntity;
import com.rentalix.meetConfidant.entity.LoversCategoryEntity;
import com.rentalix.meetConfidant.entity.LoversCollectListEntity;
import com.rentalix.meetConfidant.entity.LoversListsEntity;
import com.rentalix.meetConfidant.entity.PyqTagsEntity;
import com.rentalix.meetConfidant.entity.SchoolBookEntity;
import com.rentalix.meetConfidant.tool.AppInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.prefs.AppPrefs;
import util.StringUtils;

/**
 * A holder of static helpers with no state of its own, and every call in the class passes a null
 * OkGo tag. Despite its name, postRequest issues an HTTP GET, so every JSON field it gets is sent
 * as a request parameter. Only uploadRequest and getRawRequest send POST requests. Results reach
 * callers only through the ResponseCallback they pass in.
 */
public class ApiRequests {

    // Generic request method with callback
    public static <T> void postRequest(
            Context context,
            String path,
            Object tag,
            JSONObject json,
            ResponseCallback<T> additionalCallback,
            int isEncryption) {
        // The URL is the AppPrefs base URL, then ApiConstants.apiPathPrefix, then path, with no
        // separator added. isEncryption is passed unchanged to AppInfoHelper.buildParams, and
        // callers here use 0, 1 or 2. Nothing is caught here: each caller's catch prints the stack
        // trace and does not rethrow, so a failure while building the request is not reported
        // through the callback by this class.
        OkGo.<T>get(AppPrefs.getHttp(context) + ApiConstants.apiPathPrefix + path)
                .tag(tag)
                .params(AppInfoHelper.buildParams(context, json, isEncryption))
                .execute(additionalCallback);
    }

    /**
     * Sends an empty parameter object to ApiConstants.pyqCategory under encryption mode 1.
     * getArticleCategories expects the same entity type but calls a different path under mode 0.
     */
    public static void getArticleCategoriesAll(final Context context, ResponseCallback<FjHttpEntity<List<FjArticleCategoryEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.pyqCategory, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * page arrives as a String while listrows and isHot are ints, and each goes into the JSON with
     * its own type. searchTuijian calls the same schoolShizhan path with a keyword in place of
     * listrows and hot.
     */
    public static void getTuijianHot(final Context context, String page, int listrows, int isHot, final ResponseCallback<FjHttpEntity<List<FjTuijianEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("listrows", listrows);
            // The hot flag is forwarded exactly as given, with no sentinel check, so every call
            // sends a hot value.
            json.put("hot", isHot);
            postRequest(context, ApiConstants.schoolShizhan, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the page is sent, under encryption mode 2. The result is a list of
     * LoversCollectListEntity, not the LoversListsEntity used by the other lovers list calls.
     */
    public static void getLoversCollectList(final Context context, String page, ResponseCallback<FjHttpEntity<List<LoversCollectListEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            postRequest(context, ApiConstants.loverCollectList, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A categoryId of -1 means no category, so the tag_id key is left out entirely. For example,
     * categoryId 4 with page "2" sends tag_id=4, page=2, listrows=10, while -1 with page "1" sends
     * only page=1 and listrows=10.
     */
    public static void getBuzzwords(final Context context, int categoryId, String page, ResponseCallback<FjHttpEntity<List<BuzzwordEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            if (categoryId != -1) {
                json.put("tag_id", categoryId);
            }
            json.put("page", page);
            // The page size is fixed at 10 and is not a parameter of this method.
            json.put("listrows", 10);
            postRequest(context, ApiConstants.internetPopular, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    获取课程列表
    public static void getCourseList(final Context context, ResponseCallback<FjHttpDecryptEntity<List<CourseEntity>>> responseCallback) {
        // Only listrows=30 is sent with no page key, under mode 1. The result is wrapped in
        // FjHttpDecryptEntity, not FjHttpEntity.
        try {
            JSONObject json = new JSONObject();
            json.put("listrows", 30);
            postRequest(context, ApiConstants.courseList, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single code field to ApiConstants.memberAddInvite under mode 2. The three-argument
     * verifyCode overload further down has the same name but sends mobile and smscode to a
     * different path.
     */
    public static void verifyCode(final Context context, String code, ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            postRequest(context, ApiConstants.memberAddInvite, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    获取手机验证码
    public static void sendSmsCode(final Context context, String phone, String smstype, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        // smstype is passed through as given. Elsewhere in this class the fixed value "3" goes
        // with memberChangeMobile and "4" with memberMobileVerify, while resetPassword and
        // registerAccount take it from their caller.
        try {
            JSONObject json = new JSONObject();
            json.put("mobile", phone);
            json.put("smstype", smstype);
            postRequest(context, ApiConstants.smsSend, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The course id is sent as course_id under mode 2. getCourseDetail sends the same kind of id
     * under the key id and mode 1, so the two are not interchangeable.
     */
    public static void getCourseById(final Context context, String cid, ResponseCallback<FjHttpDecryptEntity<CourseEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("course_id", cid);
            postRequest(context, ApiConstants.courseVipConfig, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    课程信息
    public static void getCourseDetail(final Context context, String cid, ResponseCallback<FjHttpDecryptEntity<CourseInfoEntity>> responseCallback) {
        // The parameter key here is id, not course_id as in getCourseById, getCourseInfoList and
        // getCourseBook.
        try {
            JSONObject json = new JSONObject();
            json.put("id", cid);
            postRequest(context, ApiConstants.courseInfo, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * typeIds is sent unchanged as a single type_id string, and the caller decides its format. The
     * response is read as a plain String.
     */
    public static void getTypeInfo(final Context context, String typeIds, ResponseCallback<FjHttpEntity<String>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("type_id", typeIds);
            postRequest(context, ApiConstants.schoolDelSearch, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages through ApiConstants.courseAudioArticle. course_id, page and listrows are always sent,
     * with no checks for null or sentinel values.
     */
    public static void getCourseInfoList(final Context context, String cid, String page, int listrows, ResponseCallback<FjHttpDecryptEntity<List<CourseInfoEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("course_id", cid);
            json.put("page", page);
            json.put("listrows", listrows);
            postRequest(context, ApiConstants.courseAudioArticle, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through cachedRequest. No page key is set, so json.isNull("page") is true and any saved
     * result is replayed on every call, not only on a first page.
     */
    public static void getLoversListRandom(final Context context, String cid, int isRand, final ResponseCallback<FjHttpEntity<List<LoversListsEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("c_id", cid);
            json.put("is_rand", isRand);

            // The cache key has isRand appended, so isRand 1 gives getLoversListsRand1 and isRand
            // 0 gives getLoversListsRand0. Random and ordered results are therefore saved and read
            // separately. cid is not part of the key.
            cachedRequest(context, ApiConstants.loverLists, null, json, responseCallback, "getLoversListsRand" + isRand, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * listrows is a String here, unlike the int page sizes in most other methods. A status of -1
     * leaves the status filter out, and any other value, including 0, is sent.
     */
    public static void getSchoolBookList(final Context context, int status, String page, String listrows, ResponseCallback<FjHttpEntity<List<SchoolBookEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("listrows", listrows);
            if (status != -1) {
                json.put("status", status);
            }
            json.put("page", page);
            postRequest(context, ApiConstants.schoolBook, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached under getLoversCategory with no page key, so a saved category list is handed to the
     * callback before every network fetch.
     */
    public static void getLoversCategories(final Context context, ResponseCallback<FjHttpEntity<List<LoversCategoryEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            cachedRequest(context, ApiConstants.loverCategory, null, json, responseCallback, "getLoversCategory", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the page to ApiConstants.discountList under mode 2. The result is a single
     * CouponsEntity, while getCouponList returns a bare list of its ListBean items.
     */
    public static void getCoupons(final Context context, String page, ResponseCallback<FjHttpEntity<CouponsEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            postRequest(context, ApiConstants.discountList, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    获取优惠券
    public static void getCouponList(final Context context, ResponseCallback<FjHttpEntity<List<CouponsEntity.ListBean>>> responseCallback) {
        // Sends no parameters, under mode 2, and expects a list of CouponsEntity.ListBean.
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.discountGetDiscount, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    提交单选结果
    public static void submitRadioAnswer(final Context context, String id, String radio, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        // Both id and radio are sent as Strings to ApiConstants.memberPostFeedback under mode 1.
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("radio", radio);
            postRequest(context, ApiConstants.memberPostFeedback, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    获取vip信息
    public static void getVipInfo(final Context context, ResponseCallback<FjHttpEntity<FjVipEntity>> responseCallback) {
        // Sends an empty request to ApiConstants.vipMemberVip under encryption mode 2.
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.vipMemberVip, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The response is typed as a raw Map, so the caller has to pull out the fields it needs.
     */
    public static void getVipSettings(final Context context, final ResponseCallback<FjHttpEntity<Map>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            // type is fixed at "1". With no page key, the entry saved under getJokeVipSetting3 is
            // replayed on every call before the request goes out.
            json.put("type", "1");
            cachedRequest(context, ApiConstants.vipSetting, null, json, responseCallback, "getJokeVipSetting3", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The search term goes under the key key here, while searchFunList sends its term as keyword
     * to a different path.
     */
    public static void searchFunByKey(final Context context, String page, String key, final ResponseCallback<FjHttpEntity<List<FunEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("key", key);
            postRequest(context, ApiConstants.interestingCollectList, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    获取下载列表
    public static void getAppDownloadList(final Context context, String page, ResponseCallback<FjHttpEntity<List<FjAppDownEntity>>> responseCallback) {
        // Pages through ApiConstants.memberAppDown under mode 2, with only the page sent.
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            postRequest(context, ApiConstants.memberAppDown, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload takes no page and goes through cachedRequest under mode 0, so a saved home
     * list is replayed every time. The four-argument getJokeHome overload calls a different path
     * and is not cached.
     */
    public static void getJokeHome(final Context context, final ResponseCallback<FjHttpEntity<List<FjHomeEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            cachedRequest(context, ApiConstants.duihuaCategory, null, json, responseCallback, "getJokeHome", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached under getJokeUserInfo with no page, so callers may get the saved profile first and
     * the network result afterwards. The callback has to handle being called twice.
     */
    public static void getJokeUserInfo(final Context context, final ResponseCallback<FjHttpEntity<FjUserInfoEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();

            cachedRequest(context, ApiConstants.memberInfo, null, json, responseCallback, "getJokeUserInfo", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    更新用户信息
    public static void updateUserInfo(final Context context, String nickname, int gender, String birthday, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        // gender is sent as the int field sex, and birthday is passed through as the caller
        // formatted it, under mode 2.
        try {
            JSONObject json = new JSONObject();
            json.put("nickname", nickname);
            json.put("sex", gender);
            json.put("birthday", birthday);
            json.put("nickname", nickname);
            postRequest(context, ApiConstants.memberEdit, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * typeId is sent as type_id to ApiConstants.schoolGetSearch. getSearchTabs returns the same
     * entity type from a different path and takes no type.
     */
    public static void getSearchTabsByType(final Context context, String typeId, final ResponseCallback<FjHttpEntity<List<FjVideoSearchTabEntity.SearchTabEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("type_id", typeId);
            postRequest(context, ApiConstants.schoolGetSearch, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * typeId is sent under the key cid, not type_id, to ApiConstants.duihuaList.
     */
    public static void getJokeList(final Context context, String typeId, String page, final ResponseCallback<FjHttpEntity<List<FjJokeListEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("cid", typeId);
            json.put("page", page);
            postRequest(context, ApiConstants.duihuaList, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls ApiConstants.scoreScoreInfo. getTaskDetails calls the same path and mode but reads the
     * response as FjTaskDetailsEntity.
     */
    public static void getScoreInfo(final Context context, final ResponseCallback<FjHttpEntity<FjScoreInfoEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.scoreScoreInfo, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //   根据订单号支付
    public static void payOrder(final Context context, String orderId, String payway, int discount, ResponseCallback<FjHttpEntity<FjPayEntity>> responseCallback) {
        // order_id and payway are always sent to ApiConstants.vipPay under encryption mode 2.
        try {
            JSONObject json = new JSONObject();
            json.put("order_id", orderId);
            json.put("payway", payway);
            // A discount of 0 leaves the discount key out. For example, discount 15 adds
            // discount=15 and discount 0 sends only order_id and payway.
            if (discount != 0) {
                json.put("discount", discount);
            }
            postRequest(context, ApiConstants.vipPay, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached under videoHomearticle with no page, so the saved tabs are replayed on every call.
     */
    public static void getVideoSearchTabs(final Context context, final ResponseCallback<FjHttpEntity<FjVideoSearchTabEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            cachedRequest(context, ApiConstants.homeArticleGetSearch, null, json, responseCallback, "videoHomearticle", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    首页请求时先回调缓存的数据，再发起请求
    public static <T> void cachedRequest(final Context context, String path, Object tag, JSONObject json, final ResponseCallback<T> responseCallback, String cacheKey, int isEncryption) {
        // Cache replay runs inside its own try, so a failure while loading or delivering saved
        // data is printed and the network request below still goes out.
        try {
            // Replays only when there is no page key or page equals the String "1". json.get
            // returns the stored object, so a page stored as Integer 1 does not match. For
            // example, getEmojiBags with page "1" replays, but with page "2" it does not.
            if (json.isNull("page") || "1".equals(json.get("page"))) {
                // loadSerializable reads back the object saved under cacheKey. It is handed to
                // deliverData as an Object, with no check here against T.
                Object data = AppPrefs.loadSerializable(context, cacheKey);
                // When nothing has been saved yet, only the network call below delivers a result.
                if (data != null)
                    responseCallback.deliverData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The key and context are stored on the callback object itself before execute. Reusing one
        // callback instance for two cachedRequest calls with different keys leaves only the last
        // key on it.
        responseCallback.cacheKey = cacheKey;
        responseCallback.cacheContext = context;

        // This is outside the try, so an exception while building or sending the request goes up
        // to the caller's own catch. It is a GET with the same URL form as postRequest.
        OkGo.<T>get(AppPrefs.getHttp(context) + ApiConstants.apiPathPrefix + path)
                .tag(tag)
                .params(AppInfoHelper.buildParams(context, json, isEncryption))
                .execute(responseCallback);

    }

    /**
     * This overload pages through ApiConstants.interestingItem with type_id and a fixed listrows
     * of 10, under mode 2, and is not cached.
     */
    public static void getJokeHome(final Context context, String page, int typeId, final ResponseCallback<FjHttpEntity<List<InterestEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("type_id", typeId);
            json.put("listrows", 10);
            postRequest(context, ApiConstants.interestingItem, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the query with recommended="1". getGuessArticles, getArticlesByKeyword and
     * getArticleListFull use the same schoolArticleNews path and differ only in the fields they
     * add.
     */
    public static void getRecommendArticles(final Context context, String page, int listrows, ResponseCallback<FjHttpEntity<List<FjArticleEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("listrows", listrows);
            json.put("recommended", "1");
            postRequest(context, ApiConstants.schoolArticleNews, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages through ApiConstants.qinghuaMemberContribute under mode 2, sending only the page.
     */
    public static void getQinghuaList(final Context context, String page, ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            postRequest(context, ApiConstants.qinghuaMemberContribute, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * article_id is sent to ApiConstants.dailyCollectArticle under mode 1, and the response body
     * is read as a plain Object.
     */
    public static void getArticleInfo(final Context context, String articleId, ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("article_id", articleId);
            postRequest(context, ApiConstants.dailyCollectArticle, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter key is chosen by the caller. With field "a" and price "12", the only parameter
     * sent is a=12 to ApiConstants.vipScoreOrder. A null field makes JSONObject.put throw, which
     * is caught below.
     */
    public static void createVipOrder(
            final Context context,
            String field,
            String price,
            ResponseCallback<FjHttpEntity<FjOrderVipEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put(field, price);
            postRequest(context, ApiConstants.vipScoreOrder, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty request under mode 0. getPyqSearchHistory calls the same pyqGetSearch path
     * with listrows=5 under mode 1.
     */
    public static void getSearchHistoryAll(final Context context, final ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.pyqGetSearch, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no parameters to ApiConstants.memberGetIdcard under mode 1.
     */
    public static void getIdCardInfo(final Context context, ResponseCallback<FjHttpEntity<FjIdcardEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.memberGetIdcard, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * page and order are always sent, and order is passed through as given.
     */
    public static void getQinghuaListOrdered(final Context context, String page, String order, int isVip, ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("order", order);

            // is_vip is added only when isVip is exactly 1. A value of 0 or any other number sends
            // no VIP filter.
            if (isVip == 1) {
                json.put("is_vip", isVip);
            }

            postRequest(context, ApiConstants.qinghuaList, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //     获取广告列表-类型3
    public static void getAdsList(final Context context, final ResponseCallback<FjHttpEntity<List<FjAdsEntity>>> responseCallback) {
        // cid is fixed at "3". The saved list under getAdsList3 is replayed on every call, since
        // there is no page key.
        try {
            JSONObject json = new JSONObject();
            json.put("cid", "3");
            cachedRequest(context, ApiConstants.adList, null, json, responseCallback, "getAdsList3", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isIndex is sent unchanged as is_index, with no page key, so the entry saved under
     * getAdsListVideo is replayed on every call whatever isIndex is.
     */
    public static void getAdsListVideo(final Context context, String isIndex, final ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("is_index", isIndex);

            cachedRequest(context, ApiConstants.videoAdList, null, json, responseCallback, "getAdsListVideo", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    获取初始化配置
    public static void getInitConfig(final Context context, final ResponseCallback<FjHttpEntity<FjInitEntity>> responseCallback) {
        // Sends no parameters to ApiConstants.systemAppInit, under encryption mode 0.
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.systemAppInit, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is fixed at "3" on ApiConstants.memberCollectList. getVideoListByType uses type "2" on
     * the same path.
     */
    public static void getQinghuaByType(final Context context, String page, final ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "3");
            json.put("page", page);
            postRequest(context, ApiConstants.memberCollectList, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole JSONArray is nested under the key chat. How it is rendered on the wire depends on
     * AppInfoHelper.buildParams.
     */
    public static void sendChatMessages(final Context context, JSONArray messages, ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("chat", messages);
            postRequest(context, ApiConstants.qinghuaContribute, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty request to ApiConstants.registerLogout under mode 2 and reads the reply as an
     * FjLoginEntity.
     */
    public static void getLoginInfo(final Context context, final ResponseCallback<FjHttpEntity<FjLoginEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.registerLogout, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //   获取订单状态
    public static void getOrderStatus(final Context context, String orderId, ResponseCallback<FjHttpEntity<FjOrderQueryEntity>> responseCallback) {
        // Only order_id is sent to ApiConstants.orderQuery under mode 2.
        try {
            JSONObject json = new JSONObject();
            json.put("order_id", orderId);
            postRequest(context, ApiConstants.orderQuery, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    认证实名认证
    public static void verifyIdCard(final Context context, String name, String idcard, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        // name and id_card are sent as given to ApiConstants.memberCheckIdcard under encryption
        // mode 1.
        try {
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("id_card", idcard);
            postRequest(context, ApiConstants.memberCheckIdcard, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * keyword and tag_id are each added only when StringUtils.isEmpty reports them as non-empty,
     * so a bare page request lists everything on ApiConstants.interestingPyq.
     */
    public static void searchFunList(final Context context, String page, String key, String tagId, final ResponseCallback<FjHttpEntity<List<FunEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            if (!StringUtils.isEmpty(key))
                json.put("keyword", key);
            if (!StringUtils.isEmpty(tagId))
                json.put("tag_id", tagId);
            postRequest(context, ApiConstants.interestingPyq, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty request to ApiConstants.videoDeleteSearch under mode 1 and reads the body as
     * a String.
     */
    public static void getAppVersion(final Context context, ResponseCallback<FjHttpEntity<String>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.videoDeleteSearch, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the page is sent to ApiConstants.memberInviteList. The result is one
     * FjInviteListEntity, not a list.
     */
    public static void getInviteList(final Context context, String page, ResponseCallback<FjHttpEntity<FjInviteListEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            postRequest(context, ApiConstants.memberInviteList, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through cachedRequest with a page key, so saved data is replayed only when page is the
     * String "1".
     */
    public static void getEmojiBags(final Context context, String page, String keyword, int type, final ResponseCallback<FjHttpDecryptEntity<List<EmojiBagListEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);

            // The empty-string test runs first, and the null test then drops a null keyword. Both
            // an empty and a null keyword therefore send no keyword.
            if (!"".equals(keyword) && keyword != null)
                json.put("keyword", keyword);

            // A type of 2 sends a fixed cid list in place of the type field. Any other type is
            // sent as type=<n>, so type 1 gives type=1 with no cid.
            if (type == 2) {
                json.put("cid", "2,3,4,5,6,7,8,9");
            } else {
                json.put("type", type);
            }
            // The cache key is the same for every keyword and type, so a first-page call reads the
            // one entry stored under emojiBagLIst whatever filters it uses.
            cachedRequest(context, ApiConstants.emojiBagList, null, json, responseCallback, "emojiBagLIst", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty request to ApiConstants.signRewards under mode 1 and expects a list of task
     * items.
     */
    public static void getTaskList(final Context context, ResponseCallback<FjHttpEntity<List<FjTaskItemEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.signRewards, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same path and mode as getScoreInfo, but the body is read as an FjTaskDetailsEntity.
     */
    public static void getTaskDetails(final Context context, final ResponseCallback<FjHttpEntity<FjTaskDetailsEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.scoreScoreInfo, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * task_id is sent as an int to ApiConstants.signReceiveGold. completeTask sends the same key
     * to scoreReceive under mode 2.
     */
    public static void claimTaskReward(final Context context, int taskId, ResponseCallback<FjHttpEntity<String>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("task_id", taskId);
            postRequest(context, ApiConstants.signReceiveGold, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty request to ApiConstants.signSignInData under mode 1.
     */
    public static void getSignContent(final Context context, final ResponseCallback<FjHttpEntity<FjSignContnetEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.signSignInData, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty request to ApiConstants.searchDelete under mode 0. No sign-in data is passed.
     */
    public static void signIn(final Context context, ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.searchDelete, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bag_id is sent to ApiConstants.emojiClick. The reply is read as an FjHttpDecryptEntity
     * holding a plain Object.
     */
    public static void getEmojiBagDetail(final Context context, String bagId, ResponseCallback<FjHttpDecryptEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("bag_id", bagId);
            postRequest(context, ApiConstants.emojiClick, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to url exactly as given, with a null tag and a null parameter map. The base URL, path
     * prefix and AppInfoHelper parameters are not added.
     */
    public static void getRawUrl(String url, ResponseCallback<Object> responseCallback) {
        getRawRequest(url, null, null, responseCallback);
    }

    /**
     * id is an int and key a String, both sent to ApiConstants.interestingCollect under mode 1.
     * collectInterestItem calls the same path with only id and mode 2.
     */
    public static void setItemKey(final Context context, int id, String key, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("key", key);
            postRequest(context, ApiConstants.interestingCollect, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends id and key like setItemKey, plus type, to ApiConstants.interestingCopy.
     */
    public static void setItemType(final Context context, int id, String key, String type, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("key", key);
            json.put("type", type);
            postRequest(context, ApiConstants.interestingCopy, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * vip_id goes as an int to ApiConstants.scoreExchange under mode 2, and the reply is read as a
     * String.
     */
    public static void getVipPayInfo(final Context context, int vipId, ResponseCallback<FjHttpEntity<String>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("vip_id", vipId);
            postRequest(context, ApiConstants.scoreExchange, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty request to ApiConstants.videoCategories under mode 0. It expects the same
     * entity type as getArticleCategoriesAll.
     */
    public static void getArticleCategories(final Context context, ResponseCallback<FjHttpEntity<List<FjArticleCategoryEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.videoCategories, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * page is an int here, and listrows is fixed at 10 for every branch.
     */
    public static void getFunListPaged(final Context context, int page, String categoryId, int recommended,  int contribution,final ResponseCallback<FjHttpEntity<List<FunEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("listrows", 10);

            // A request is built and sent only when recommended is 2. For any other value the
            // method returns without a network call and the callback is not called.
            if (recommended == 2) {
                // 获取用户投稿
                if (contribution == 1) {
                    // The filters are checked in order: contribution 1 comes first, then a
                    // non-empty categoryId, then recommend=1. For example, recommended 2,
                    // contribution 0 and categoryId "5" send page, listrows=10 and category_id=5.
                    json.put("contribution", 1);
                } else if (!StringUtils.isEmpty(categoryId)) {
                    json.put("category_id", categoryId);
                } else {
                    json.put("recommend", 1);
                }

                postRequest(context, ApiConstants.interestingPyq, null, json, responseCallback, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * vid is sent to ApiConstants.videoCollect under encryption mode 2.
     */
    public static void likeVideo(final Context context, String vid, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("vid", vid);
            postRequest(context, ApiConstants.videoCollect, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    修改密码的
    public static void changePassword(final Context context, String pass1, String pass2, ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        // Both passwords are placed in the JSON as given. Any encoding is left to
        // AppInfoHelper.buildParams under mode 2.
        try {
            JSONObject json = new JSONObject();
            json.put("old_pwd", pass1);
            json.put("new_pwd", pass2);
            postRequest(context, ApiConstants.memberEditPsw, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty id leaves the id key out, so an empty request is sent to
     * ApiConstants.pyqDelSearch.
     */
    public static void getSearchHistoryById(final Context context, String id, final ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            if (!StringUtils.isEmpty(id))
                json.put("id", id);
            postRequest(context, ApiConstants.pyqDelSearch, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * qid is sent to ApiConstants.qinghuaCollect under mode 2.
     */
    public static void deleteQuestion(final Context context, String qid, ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("qid", qid);
            postRequest(context, ApiConstants.qinghuaCollect, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the key row, not listrows, fixed at 200, so a single request asks for up to that many
     * items in the bag.
     */
    public static void getEmojiBagInfo(final Context context, String bagId, final ResponseCallback<FjHttpDecryptEntity<EmojiBagListEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("bag_id", bagId);
            json.put("row", 200);
            postRequest(context, ApiConstants.emojiList, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    创建vip订单
    public static void createVipOrder(final Context context, String vipId, final ResponseCallback<FjHttpEntity<FjOrderVipEntity>> responseCallback) {
        // vip_id is sent to ApiConstants.vipOrder. createPayOrder calls the same path and also
        // adds source, type and an optional discount.
        try {
            JSONObject json = new JSONObject();
            json.put("vip_id", vipId);
            postRequest(context, ApiConstants.vipOrder, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * copy_type "0" goes with a bare chat_id, while copyChatReply sends copy_type "1" with
     * reply_id and keyword on the same chatCopy path.
     */
    public static void copyChatMessage(final Context context, String chatId, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("chat_id", chatId);
            json.put("copy_type", "0");
            postRequest(context, ApiConstants.chatCopy, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * smstype is fixed at "3", and mobile and smscode go to ApiConstants.memberChangeMobile under
     * mode 2.
     */
    public static void verifyCode(final Context context, String mobile, String smscode, ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("mobile", mobile);
            json.put("smscode", smscode);
            json.put("smstype", "3");
            postRequest(context, ApiConstants.memberChangeMobile, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The array is nested under the key data and sent to ApiConstants.surveySubmitOption.
     */
    public static void uploadDataArray(final Context context, JSONArray data, ResponseCallback<FjHttpEntity<String>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("data", data);
            postRequest(context, ApiConstants.surveySubmitOption, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Neither the base URL nor the path prefix is added, and AppInfoHelper is not used, so only
     * the given map is sent. This is not wrapped in a try, so exceptions go to the caller, and
     * getRawUrl does not catch them.
     */
    public static <T> void getRawRequest(String path, Object tag, Map<String, String> map, final ResponseCallback<T> responseCallback) {
        // A POST, unlike postRequest, so the map travels in the request body.
        OkGo.<T>post(path)
                .tag(tag)
                .params(map)
                .execute(responseCallback);
    }

    /**
     * All four fields are always sent, including smstype from the caller, to
     * ApiConstants.loginResetPassword under mode 0.
     */
    public static void resetPassword(final Context context, String pass, String phone, String code, String type, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("member_pass", pass);
            json.put("mobile", phone);
            json.put("smscode", code);
            json.put("smstype", type);
            postRequest(context, ApiConstants.loginResetPassword, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * guessWantId is sent as guess_want_id on the shared schoolArticleNews path, with no
     * recommended flag.
     */
    public static void getGuessArticles(final Context context, String page, int listrows, String guessWantId, final ResponseCallback<FjHttpEntity<List<FjArticleEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("listrows", listrows);
            json.put("guess_want_id", guessWantId);
            postRequest(context, ApiConstants.schoolArticleNews, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * app_id and type are sent as ints to ApiConstants.memberDownApp under mode 2.
     */
    public static void reportAppInfo(final Context context, int appId, int type, ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("app_id", appId);
            json.put("type", type);
            postRequest(context, ApiConstants.memberDownApp, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * listType 0 selects the public video list, and any other value switches to the member
     * collection path with type "2" under mode 1.
     */
    public static void getVideoListPaged(final Context context, String cid, int listType, String page, final ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            if (listType == 0) {
                // Only a null cid is left out. An empty string is still sent as cid.
                if (cid != null) {
                    json.put("cid", cid);
                }
                // The first page, "1", sends is_index=2, and every later page sends is_index=1.
                // For example, page "3" gives page=3 and is_index=1.
                json.put("is_index", "1".equals(page) ? "2" : "1");
                postRequest(context, ApiConstants.videoList, null, json, responseCallback, 1);
            } else {
                json.put("type", "2");
                postRequest(context, ApiConstants.memberCollectList, null, json, responseCallback, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller gets no result. id, table and field are sent as given to
     * ApiConstants.schoolPostHits.
     */
    public static void updateRecord(final Context context, String id, String table, String field) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("table", table);
            json.put("field", field);
            // The callback's onSuccess is empty, so the response is dropped. Any failure handling
            // is left to ResponseCallback's own defaults.
            postRequest(context, ApiConstants.schoolPostHits, null, json, new ResponseCallback<FjHttpEntity<Object>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<Object>> response) {

                }
            }, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The JSON is empty. The request carries only the AppInfoHelper parameters under mode 2 and
     * the image file under the multipart field img.
     */
    public static void uploadImage(final Context context, String imagePath, final ResponseCallback<FjHttpEntity<String>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            // FileParam wraps the path in a one-element file list. A path that does not exist is
            // not checked here.
            uploadRequest(context, ApiConstants.teacherUploadImage, null, json, responseCallback, new FileParam("img", imagePath), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id is sent to ApiConstants.emojiLike under mode 1.
     */
    public static void deleteSearchRecord(final Context context, String id, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            postRequest(context, ApiConstants.emojiLike, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sid is sent to ApiConstants.systemClick under mode 0.
     */
    public static void removeSession(final Context context, String sid, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("sid", sid);
            postRequest(context, ApiConstants.systemClick, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * lid is sent under the key lover_id to ApiConstants.loverCollect under mode 2.
     */
    public static void followLover(final Context context, String lid, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("lover_id", lid);
            postRequest(context, ApiConstants.loverCollect, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The avatar file goes under the multipart field avatar. The AppInfoHelper parameters are
     * built from an empty JSON under mode 2.
     */
    public static void uploadAvatar(final Context context, String avatar, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            uploadRequest(context, ApiConstants.memberUploadAvatar, null, json, responseCallback, new FileParam("avatar", avatar), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    获取搜索的历史记录
    public static void getSearchHistory(final Context context, final ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>> responseCallback) {
        // Always asks for the first page of ApiConstants.searchHistory under mode 0, with no
        // arguments from the caller.
        try {
            JSONObject json = new JSONObject();
            json.put("page", "1"); //分页请求从第page页起记录
            json.put("listrows", "5"); //分页请求时每页记录条数
            postRequest(context, ApiConstants.searchHistory, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes an empty cid, which TextUtils.isEmpty treats as absent, so this never sends a cid.
     */
    public static void getVideoListFiltered(final Context context, String flagKey, String page, String keyword, int isVip, final ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>> responseCallback) {
        getVideoListByParams(context, flagKey, page, keyword, isVip, "", responseCallback);
    }

    /**
     * Cached under searchStatistics with no page, so saved statistics are replayed on every call,
     * under mode 0.
     */
    public static void getStatistics(final Context context, final ResponseCallback<FjHttpEntity<FjStatisticsEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            cachedRequest(context, ApiConstants.searchStatistics, null, json, responseCallback, "searchStatistics", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * page is an int and listrows is fixed at 8. The path is ApiConstants.videoHotSearch under
     * mode 0.
     */
    public static void getSearchHistoryPage(final Context context, int page, final ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("listrows", 8);
            postRequest(context, ApiConstants.videoHotSearch, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty request to ApiConstants.videoSearchList under mode 1.
     */
    public static void getSearchTabs(final Context context, final ResponseCallback<FjHttpEntity<List<FjVideoSearchTabEntity.SearchTabEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.videoSearchList, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id is sent to ApiConstants.emojiCollect under mode 1.
     */
    public static void deleteItem(final Context context, String id, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            postRequest(context, ApiConstants.emojiCollect, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the home index for 3 articles and 4 videos through getHomeIndex.
     */
    public static void getDefaultHomeIndex(final Context context, final ResponseCallback<FjHttpEntity<FjHomeIndexEntity>> responseCallback) {
        getHomeIndex(context, 3, 4, responseCallback);
    }

    /**
     * listrows is fixed at 30 and no page is sent.
     */
    public static void getFeedbackList(final Context context, final ResponseCallback<FjHttpEntity<List<FjFeedbackEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("listrows", 30);
            postRequest(context, ApiConstants.memberHelpFeedback, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * listrows is the String "5" here. The order and category tag groups supply their ids as order
     * and tag_id.
     */
    public static void getVideoListByTags(final Context context, String keyword, FjHomearticleListEntity.TagGroupEntity order, FjHomearticleListEntity.TagGroupEntity category, String page, final ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("listrows", "5");
            json.put("page", page);

            // keyword is sent only when it is neither null nor empty.
            if (keyword != null && !"".equals(keyword))
                json.put("keyword", keyword);

            // A null group, or a group whose id is null, leaves that filter out.
            if (order != null && order.getId() != null)
                json.put("order", order.getId());

            if (category != null && category.getId() != null)
                json.put("tag_id", category.getId());

            postRequest(context, ApiConstants.homeArticleVideoLists, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes an empty type, so getArticleListFull never adds recommended on this path.
     */
    public static void getArticleListPaged(final Context context, String cid, String page, int listrows, int sortType, String keyword, final ResponseCallback<FjHttpEntity<List<FjArticleEntity>>> responseCallback) {
        getArticleListFull(context, cid, page, listrows, sortType, keyword, "", responseCallback);
    }

    /**
     * All five fields are always sent, including an empty invite code, to
     * ApiConstants.registerDoRegister under mode 0.
     */
    public static void registerAccount(final Context context, String memberPass, String inviteCode, String mobile, String smsCode, String smstype, final ResponseCallback<FjHttpEntity<FjLoginEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("member_pass", memberPass);
            json.put("invite_code", inviteCode);
            json.put("mobile", mobile);
            json.put("smscode", smsCode);
            json.put("smstype", smstype);
            postRequest(context, ApiConstants.registerDoRegister, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * vid is sent to ApiConstants.videoVanish under mode 0.
     */
    public static void getVideoDetail(final Context context, String vid, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("vid", vid);
            postRequest(context, ApiConstants.videoVanish, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one of the two ids is sent to ApiConstants.emojiDownload.
     */
    public static void getEmojiBagById(final Context context, String id, String bagId, final ResponseCallback<FjHttpDecryptEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            // Only an empty id falls back to bag_id. Any other id, including a null one, takes the
            // else branch, and bagId is not sent.
            if ("".equals(id)) {
                json.put("bag_id", bagId);
            } else {
                json.put("id", id);
            }
            postRequest(context, ApiConstants.emojiDownload, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached under getInvitation3 with no page, so a saved invitation is replayed on every call,
     * under mode 2.
     */
    public static void getInvitation(final Context context, final ResponseCallback<FjHttpEntity<FjInvitationEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            cachedRequest(context, ApiConstants.memberNewInvite, null, json, responseCallback, "getInvitation3", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    获取广告
    public static void getBannerList(final Context context, int slideId, final ResponseCallback<FjHttpEntity<List<FjBannerEntity>>> responseCallback) {
        // slideId is sent as an int slide_id to ApiConstants.systemSlideItem under mode 0.
        try {
            JSONObject json = new JSONObject();
            json.put("slide_id", slideId);
            postRequest(context, ApiConstants.systemSlideItem, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both row counts are sent as ints to ApiConstants.homeIndex under mode 0.
     */
    public static void getHomeIndex(final Context context, int articleRows, int videoRows, final ResponseCallback<FjHttpEntity<FjHomeIndexEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("article_rows", articleRows);
            json.put("video_rows", videoRows);
            postRequest(context, ApiConstants.homeIndex, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * children is fixed at 0 on ApiConstants.schoolArticleCategory.
     */
    public static void getChildCategories(final Context context, final ResponseCallback<FjHttpEntity<List<FjArticleCategoryEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("children", 0);
            postRequest(context, ApiConstants.schoolArticleCategory, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * module_id and item_id are sent as ints to ApiConstants.memberReports under mode 2.
     */
    public static void reportModuleItem(final Context context, int moduleId, int itemId, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("module_id", moduleId);
            json.put("item_id", itemId);
            postRequest(context, ApiConstants.memberReports, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getArticleListFull, keyword is always sent, even when empty, together with
     * recommended="1".
     */
    public static void getArticlesByKeyword(final Context context, String keyword, String page, int listrows, final ResponseCallback<FjHttpEntity<List<FjArticleEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("listrows", listrows);
            json.put("keyword", keyword);
            json.put("recommended", "1");
            postRequest(context, ApiConstants.schoolArticleNews, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id is sent as article_id to ApiConstants.dailyLikeArticle under mode 2.
     */
    public static void collectArticle(final Context context, String id, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("article_id", id);
            postRequest(context, ApiConstants.dailyLikeArticle, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * vid is sent to ApiConstants.videoLike under mode 2.
     */
    public static void dislikeVideo(final Context context, String vid, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("vid", vid);
            postRequest(context, ApiConstants.videoLike, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * vid is sent to ApiConstants.videoShare under mode 2.
     */
    public static void unlikeVideo(final Context context, String vid, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("vid", vid);
            postRequest(context, ApiConstants.videoShare, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * articleId is sent as article_id to ApiConstants.schoolLike under mode 2.
     */
    public static void unfavoriteArticle(final Context context, String articleId, ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("article_id", articleId);
            postRequest(context, ApiConstants.schoolLike, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id is sent as qid to ApiConstants.qinghuaLike under mode 2.
     */
    public static void deleteQuestionAnswer(final Context context, String id, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("qid", id);
            postRequest(context, ApiConstants.qinghuaLike, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id is sent to ApiConstants.emojiShare under mode 1.
     */
    public static void getEmojiItem(final Context context, String id, final ResponseCallback<FjHttpDecryptEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            postRequest(context, ApiConstants.emojiShare, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixes the page size at 10 and passes through getArticleListPaged to getArticleListFull.
     */
    public static void getArticlesByParams(final Context context, String cid, String page, int sortType, String keyword, final ResponseCallback<FjHttpEntity<List<FjArticleEntity>>> responseCallback) {
        getArticleListPaged(context, cid, page, 10, sortType, keyword, responseCallback);
    }

    //    pyq分类
    public static void getPyqTags(final Context context, final ResponseCallback<FjHttpEntity<List<PyqTagsEntity>>> responseCallback) {
        // Sends an empty request to ApiConstants.pyqTags under mode 1.
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.pyqTags, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is fixed at "2" on ApiConstants.memberCollectList under mode 2. getVideoListPaged sends
     * the same type under mode 1 when listType is not 0.
     */
    public static void getVideoListByType(final Context context, String page, final ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "2");
            json.put("page", page);
            postRequest(context, ApiConstants.memberCollectList, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared builder behind getArticleListPaged, getArticlesByParams and getArticleListSimple.
     * page and listrows are always sent, and each other field is optional.
     */
    public static void getArticleListFull(final Context context, String cid, String page, int listrows, int sortType, String keyword, String type, final ResponseCallback<FjHttpEntity<List<FjArticleEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            // cid is added only when StringUtils.isEmpty reports it as non-empty.
            if (!StringUtils.isEmpty(cid))
                json.put("cid", cid);
            // A sortType of -1 means no sort, and any other value, including 0, is sent as
            // sort_type.
            if (sortType != -1)
                json.put("sort_type", sortType);
            if (!StringUtils.isEmpty(keyword))
                json.put("keyword", keyword);
            // Only the exact string "recommended" adds recommended=1. A null type is compared
            // safely, since the constant is on the left.
            if ("recommended".equals(type))
                json.put("recommended", "1");
            // For example, getArticleListSimple with cid "7" and page "2" ends up here with
            // page=2, cid=7 and listrows=10, with no sort_type, keyword or recommended.
            json.put("listrows", listrows);
            postRequest(context, ApiConstants.schoolArticleNews, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyword argument is sent as guess_want_id, not keyword, with listrows fixed at 10.
     */
    public static void getVideoListByGuess(final Context context, String page, String keyword, final ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("listrows", 10);
            json.put("guess_want_id", keyword);
            postRequest(context, ApiConstants.videoList, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上传文件的
    public static <T> void uploadRequest(Context context, String path, Object tag, JSONObject json, ResponseCallback<T> additionalCallback, FileParam uploadFileInfo, int isEncryption) {
        // Builds the same URL and AppInfoHelper parameters as postRequest but sends them as a
        // POST. It attaches every file in the FileParam under its single field name. There is no
        // try here, so failures reach the caller's catch.
        OkGo.<T>post(AppPrefs.getHttp(context) + ApiConstants.apiPathPrefix + path)
                .tag(tag)
                .params(AppInfoHelper.buildParams(context, json, isEncryption))
                .addFileParams(uploadFileInfo.fieldName, uploadFileInfo.files)
                .execute(additionalCallback);
    }

    /**
     * Central builder for filtered video lists on ApiConstants.videoList. getVideoListFiltered
     * calls it with an empty cid.
     */
    public static void getVideoListByParams(final Context context, String flagKey, String page, String keyword, int isVip, String cid, final ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>> responseCallback) {
        try {
            final JSONObject json = new JSONObject();
            json.put("page", page);
            // flagKey becomes a parameter name with value "1", but only when it is not empty and
            // isVip is not 1. For example, flagKey "f" with isVip 0 sends f=1, while isVip 1 sends
            // only is_vip=1 in its place.
            if (!"".equals(flagKey) && isVip != 1) {
                json.put(flagKey, "1");
            }
            // TextUtils.isEmpty treats both null and "" as empty, so neither adds keyword or cid.
            if (!TextUtils.isEmpty(keyword)) {
                json.put("keyword", keyword);
            }
            if (isVip == 1) {
                json.put("is_vip", isVip);
            }
            if (!TextUtils.isEmpty(cid)) {
                json.put("cid", cid);
            }
            postRequest(context, ApiConstants.videoList, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id is sent to ApiConstants.interestingLike under mode 2.
     */
    public static void cancelArticleLike(final Context context, String id, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            postRequest(context, ApiConstants.interestingLike, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * keyword, search_type and page are always sent to ApiConstants.searchSearch under mode 2.
     */
    public static void searchJokes(final Context context, String keyword, String searchType, String page, final ResponseCallback<FjHttpEntity<List<FjJokeListEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("keyword", keyword);
            json.put("search_type", searchType);
            json.put("page", page);
            postRequest(context, ApiConstants.searchSearch, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached under payPayway with no page, so the saved payment methods are replayed on every
     * call, under mode 0.
     */
    public static void getPayWays(final Context context, final ResponseCallback<FjHttpEntity<List<FjPayPaywayEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            cachedRequest(context, ApiConstants.payPayway, null, json, responseCallback, "payPayway", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * member_login and member_pass are sent as given to ApiConstants.loginDoLogin under mode 0.
     */
    public static void loginByPassword(final Context context, String memberLogin, String password, final ResponseCallback<FjHttpEntity<FjLoginEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("member_login", memberLogin);
            json.put("member_pass", password);
            postRequest(context, ApiConstants.loginDoLogin, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * vid is sent to ApiConstants.videoView under mode 2.
     */
    public static void removeVideoFavorite(final Context context, String vid, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("vid", vid);
            postRequest(context, ApiConstants.videoView, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes sortType -1 and an empty keyword, so only page, a non-empty cid and listrows=10 reach
     * the request.
     */
    public static void getArticleListSimple(final Context context, String cid, String page, final ResponseCallback<FjHttpEntity<List<FjArticleEntity>>> responseCallback) {
        getArticlesByParams(context, cid, page, -1, "", responseCallback);
    }

    //   获取表情包列表
    public static void getEmojiBagList(final Context context, final ResponseCallback<FjHttpDecryptEntity<List<EmojiBagListEntity>>> responseCallback) {
        // Sends an empty request to ApiConstants.emojiHot under mode 1.
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.emojiHot, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same schoolShizhan path as getTuijianHot, but sends keyword and relies on the server's
     * default page size.
     */
    public static void searchTuijian(final Context context, String page, String keyword, final ResponseCallback<FjHttpEntity<List<FjTuijianEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("keyword", keyword);
            postRequest(context, ApiConstants.schoolShizhan, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * contact_qq and content are always sent to ApiConstants.memberFeedback under mode 2.
     */
    public static void submitFeedback(final Context context, String contactQq, String contact, String content, ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            // An empty contact is left out. A null contact throws a NullPointerException at
            // equals, which the catch prints, and no request is sent.
            if (!contact.equals("")) {
                json.put("contact", contact);
            }
            json.put("contact_qq", contactQq);
            json.put("content", content);
            postRequest(context, ApiConstants.memberFeedback, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares ApiConstants.vipOrder with createVipOrder and adds source, type and an optional
     * discount.
     */
    public static void createPayOrder(final Context context, final String vipId, int source, int discount, ResponseCallback<FjHttpEntity<FjOrderVipEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("vip_id", vipId);
            // When AppPrefs.getSkin returns 1, source is shifted by 1000. For example, source 7 is
            // sent as 1007 in that case and as 7 otherwise.
            json.put("source", AppPrefs.getSkin(context) == 1 ? source + 1000 : source);
            // type is fixed at 1 for every order made here.
            json.put("type", 1);
            // A discount of 0 leaves the field out, and any other value is sent as given.
            if (discount != 0) {
                json.put("discount", discount);
            }
            postRequest(context, ApiConstants.vipOrder, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this overload uploads no files. It sends content, category_id and the
     * images array through postRequest as a GET to ApiConstants.pyqContribution.
     */
    public static void uploadRequest(final Context context, String content, String categoryId, JSONArray imageUrls, final ResponseCallback<FjHttpEntity<List<FunEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("content", content);
            json.put("category_id", categoryId);
            json.put("images", imageUrls);
            postRequest(context, ApiConstants.pyqContribution, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends c_id, an order value taken from LoversListsEntity.order, and page to
     * ApiConstants.loverLists.
     */
    public static void getLoversLists(final Context context, String cid, int orderIndex, String page, final ResponseCallback<FjHttpEntity<List<LoversListsEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("c_id", cid);
            // orderIndex indexes the static array directly with no wrap-around. An index outside
            // it throws ArrayIndexOutOfBoundsException, the catch prints it, and no request is
            // sent.
            json.put("order", LoversListsEntity.order[orderIndex]);
            json.put("page", page);
            postRequest(context, ApiConstants.loverLists, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads and writes the static LoversListsEntity.orderIndex, so the sort order is shared with
     * any other code that reads that field.
     */
    public static void getLoversListsPaged(final Context context, String page, final ResponseCallback<FjHttpEntity<List<LoversListsEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            // 第一页时重新读取保存的排序方式
            if (page.equals("1")) {
                // Only a first-page call, page "1", reloads the order saved under
                // order_lovers_list. Later pages reuse whatever index is in the static field, so
                // page 1 must be requested before later pages for a new saved order to apply.
                LoversListsEntity.orderIndex = AppPrefs.getInt(context, "order_lovers_list");
            }
            String[] order = LoversListsEntity.order;
            // The modulo keeps the index inside the array. For example, index 4 with 3 orders
            // picks order[1].
            json.put("order", order[LoversListsEntity.orderIndex % order.length]);
            // The sort direction is always desc on this path.
            json.put("order_type", "desc");
            json.put("page", page);
            postRequest(context, ApiConstants.loverLists, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cid is sent as course_id to ApiConstants.courseBookInfo. The result is a single
     * SchoolBookEntity in an FjHttpDecryptEntity.
     */
    public static void getCourseBook(final Context context, String cid, final ResponseCallback<FjHttpDecryptEntity<SchoolBookEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("course_id", cid);
            postRequest(context, ApiConstants.courseBookInfo, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * imei is sent as given to ApiConstants.memberSaveImei under mode 2.
     */
    public static void uploadImei(final Context context, String imei, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("imei", imei);
            postRequest(context, ApiConstants.memberSaveImei, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * page is an int, and listrows is fixed at 8 like getSearchHistoryPage, but this calls
     * ApiConstants.schoolHotSearch with type_id.
     */
    public static void getHotSearchByType(final Context context, int typeId, int page, final ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("type_id", typeId);
            json.put("page", page);
            json.put("listrows", 8);
            postRequest(context, ApiConstants.schoolHotSearch, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty request to ApiConstants.surveyLists under mode 1. Answers go back through
     * uploadDataArray.
     */
    public static void getSurvey(final Context context, final ResponseCallback<FjHttpEntity<FjSurveyEntity>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            postRequest(context, ApiConstants.surveyLists, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same interestingCollect path as setItemKey, but sends only id, under mode 2.
     */
    public static void collectInterestItem(final Context context, String id, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            postRequest(context, ApiConstants.interestingCollect, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * page, type_id, keyword and a fixed listrows of 10 are always sent to
     * ApiConstants.interestingSearch.
     */
    public static void searchInterestItems(final Context context, String page, int typeId, String keyword, final ResponseCallback<FjHttpEntity<List<InterestEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("type_id", typeId);
            json.put("keyword", keyword);
            json.put("listrows", 10);
            postRequest(context, ApiConstants.interestingSearch, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * from and typeId are passed through unchanged, with listrows fixed at 10.
     */
    public static void getSchoolArticles(final Context context, String page, String from, String typeId, final ResponseCallback<FjHttpEntity<List<FjSchoolArticleEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("listrows", 10);
            json.put("from", from);
            json.put("type_id", typeId);
            postRequest(context, ApiConstants.homeArticleCollectListByType, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * articleId is sent as article_id to ApiConstants.schoolCollect under mode 2.
     */
    public static void collectSchoolArticle(final Context context, String articleId, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("article_id", articleId);
            postRequest(context, ApiConstants.schoolCollect, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * copy_type "1" goes with reply_id and keyword. copyChatMessage uses "0" with chat_id alone on
     * the same path.
     */
    public static void copyChatReply(final Context context, String chatId, String replyId, String keyword, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("keyword", keyword);
            json.put("chat_id", chatId);
            json.put("reply_id", replyId);
            json.put("copy_type", "1");
            postRequest(context, ApiConstants.chatCopy, null, json, responseCallback, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * smstype is fixed at "4", and mobile and smscode go to ApiConstants.memberMobileVerify under
     * mode 2.
     */
    public static void bindMobile(final Context context, String mobile, String smscode, final ResponseCallback<FjHttpEntity<Object>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("mobile", mobile);
            json.put("smscode", smscode);
            json.put("smstype", "4");
            postRequest(context, ApiConstants.memberMobileVerify, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pyqGetSearch path as getSearchHistoryAll, but limited to 5 rows and sent under mode 1.
     */
    public static void getPyqSearchHistory(final Context context, final ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("listrows", 5);
            postRequest(context, ApiConstants.pyqGetSearch, null, json, responseCallback, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * taskId is sent as task_id to ApiConstants.scoreReceive under mode 2.
     */
    public static void completeTask(final Context context, int taskId, final ResponseCallback<FjHttpEntity<String>> responseCallback) {
        try {
            JSONObject json = new JSONObject();
            json.put("task_id", taskId);
            postRequest(context, ApiConstants.scoreReceive, null, json, responseCallback, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上传文件时所需要的字段名和实际文件列表
    // Inner class for file parameters
    public static class FileParam {
        /**
         * The multipart field name for the files. Callers in this class use img and avatar.
         */
        public String fieldName;
        /**
         * The public ArrayList can take more files after construction, and uploadRequest sends the
         * whole list under fieldName.
         */
        public List<File> files;

        /**
         * The constructor does not check that the path exists. It only wraps it in a File.
         */
        public FileParam(String fieldName, String filePath) {
            this.fieldName = fieldName;
            // A new list is made for each FileParam, so two instances never share their files.
            this.files = new ArrayList<>();
            // Exactly one file is added here, built from the given path.
            this.files.add(new File(filePath));
        }
    }
}

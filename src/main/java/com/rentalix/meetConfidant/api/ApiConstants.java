/*
 * Central table of server endpoints: a shared path prefix, a set of full host bases, and relative
 * endpoint paths for the app's features. buildUrl joins the base stored in AppPrefs, apiPathPrefix
 * and one endpoint path into a request URL. The static block runs once, when the class is first
 * used, and fills baseUrls from the api.host system property or, failing that, from
 * BaseApplication.sRunMode. All fields are public, static and not final, so any code can reassign
 * them, and later buildUrl calls see the new value.
 */
package com.rentalix.meetConfidant.api;

import com.rentalix.meetConfidant.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

/*
 * Definition of all API related constants.
 */
public class ApiConstants {

  /* --------------------- Api --------------------- */
// 接口前缀，集中修改
  public static String apiPathPrefix = "/index.php/v4/new/";

  /**
   * Full scheme-and-host bases with no trailing slash; the static block copies these four into
   * baseUrls according to the run mode.
   */
  public static String imageHostPrimary = "https://node-a.alpha-host.example";
  public static String imageHostSecondary = "https://node-b.alpha-host.example";
  public static String imageHostTertiary = "https://node.beta-host.example";
  
  public static String imageHostQuaternary = "https://node.gamma-host.example";
  /**
   * Not placed into baseUrls by the static block, so code that wants this host has to name the
   * field directly.
   */
  public static String chatApiHost = "http://api.delta-host.example";

  /**
   * Filled once by the static block when the class loads, so it is non-null whenever another class
   * reads it. It holds one host, or two in the default run mode. It is a plain ArrayList, so
   * callers can change it. buildUrl does not read it.
   */
  public static List<String> baseUrls;

  /**
   * Endpoint paths are relative and carry no leading slash, because apiPathPrefix already ends
   * with one; pass them to buildUrl rather than using them alone. Each is sent exactly as written,
   * so the mixed case of segments such as Teacher, Sign and Collect is kept.
   */
  public static String memberUploadAvatar = "member/uploadAvatar";
  public static String teacherUploadImage = "Teacher/uploadImage";

  public static String memberInfo = "member/info";
  public static String memberEdit = "member/edit";
  public static String memberFeedback = "member/feedback";
  public static String memberHelpFeedback = "member/helpFeedback";
  public static String memberMobileVerify = "member/mobileVerify";
  public static String memberSaveImei = "member/saveImei";
  public static String memberChangeMobile = "member/changeMobile";
  public static String memberEditPsw = "member/editPsw";
  public static String memberPostFeedback = "member/postFeedback";
  public static String memberCollectList = "member/collectList";
  public static String qinghuaList = "qinghua/list";
  public static String qinghuaLike = "qinghua/like";
  public static String qinghuaCollect = "qinghua/collect";
  public static String systemSlideItem = "system/slideItem";
  public static String memberReports = "member/reports";
  public static String qinghuaContribute = "qinghua/contribute";
  public static String qinghuaMemberContribute = "qinghua/memberContribute";

  public static String systemAppInit = "system/appinit";
  public static String systemClick = "system/click";
  public static String adList = "ad/list";

  public static String memberInviteList = "member/invitelist";
  public static String memberNewInvite = "member/newinvite";

  public static String memberGetIdcard = "member/getIdcard";
  public static String memberCheckIdcard = "member/checkIdcard";

  public static String emojiList = "emoji/list";
  public static String emojiHot = "emoji/hot";

  public static String emojiDownload = "emoji/download";
  public static String emojiShare = "emoji/share";
  public static String emojiLike = "emoji/emojiLike";
  public static String emojiClick = "emoji/click";
  public static String emojiCollect = "emoji/emojiCollect";
  public static String collectEmojiList = "Collect/emojiList";

  public static String emojiBagList = "emoji/bagList";

  public static String loverCategory = "lover/category";
  public static String loverLists = "lover/lists";
  public static String loverCollect = "lover/collect";
  public static String loverCollectList = "lover/collectList";

  public static String interestingItem = "interesting/interesting";
  public static String interestingPyq = "interesting/pyq";
  public static String interestingCopy = "interesting/copy";
  public static String interestingLike = "interesting/interestingLike";
  public static String interestingInterestingCollect = "interesting/interestingCollect";
  public static String interestingInterestingCollectList = "interesting/interestingCollectList";

  public static String interestingCollect = "interesting/collect";
  public static String interestingCollectList = "interesting/collectList";

  public static String internetPopular = "interesting/internetPopular";
  public static String interestingSearch = "interesting/search";

  public static String dailyCollectArticle = "daily/collectArticle";
  public static String dailyLikeArticle = "daily/likeArticle";

  public static String duihuaCategory = "duihua/category";
  public static String duihuaList = "duihua/list";

  public static String homeIndex = "home/index";

  public static String pyqCategory = "pyq/category";
  public static String pyqTags = "pyq/tags";
  public static String pyqContribution = "pyq/contribution";
  public static String pyqGetSearch = "pyq/getSearch";
  public static String pyqDelSearch = "pyq/delSearch";
  public static String homeArticleCollectListByType = "homearticle/collectListByType";
  public static String homeArticleGetSearch = "homearticle/getSearch";

  public static String schoolShizhan = "school/shizhan";
  public static String schoolBook = "school/book";
  public static String schoolArticleCategory = "school/articleCategory";
  public static String schoolArticleNews = "school/articleNews";
  public static String schoolLike = "school/like";
  public static String schoolHotSearch = "school/hotSearch";
  public static String schoolGetSearch = "school/getSearch";
  public static String schoolDelSearch = "school/delSearch";
  public static String schoolPostHits = "school/postHits";
  public static String schoolCollect = "school/collect";
  public static String courseBookInfo = "course/bookInfo";
  public static String courseAudioArticle = "course/audioArticle";

  public static String courseList = "course/list";

  public static String courseVipConfig = "course/vipConfig";

  public static String courseInfo = "course/info";

  public static String signIn = "Sign/in";
  public static String signSignInData = "Sign/signInData";
  public static String signRewards = "Sign/rewards";
  public static String signReceiveGold = "Sign/receiveGold";

  public static String searchDelete = "search/delete";
  public static String searchHistory = "search/history";
  public static String searchHot = "search/hot";
  public static String searchSearch = "search/search";
  public static String searchStatistics = "search/statistics";

  public static String videoHotSearch = "video/hotSearch";
  public static String videoDeleteSearch = "video/deleteSearch";
  public static String videoSearchList = "video/searchList";
  public static String videoCollect = "video/collect";
  public static String videoLike = "video/like";
  public static String videoShare = "video/share";
  public static String videoList = "video/list";
  public static String videoVanish = "video/vanish";
  public static String videoAdList = "video/adList";
  
  public static String videoView = "video/view";
  public static String videoCategories = "video/categorys";
  
  public static String chatCopy = "chat/copy";

  public static String scoreScoreInfo = "score/scoreInfo";
  public static String scoreExchange = "score/exchange"; // 积分兑换
  public static String scoreReceive = "score/receive"; // 积分领取

  public static String homeArticleVideoLists = "homearticle/videoLists";
  public static String discountList = "discount/list";
  public static String discountGetDiscount = "discount/getDiscount";

  public static String updateGet = "update/get";

  public static String memberDownApp = "member/downApp";
  public static String orderQuery = "order/query";
  public static String memberAppDown = "member/appDown";
  public static String memberAddInvite = "member/addInvite";

  public static String payPayway = "pay/payway";
  public static String vipMemberVip = "vip/memberVip";
  public static String vipPay = "vip/pay";
  public static String vipSetting = "vip/setting";
  public static String vipOrder = "vip/order";

  public static String vipScoreOrder = "vip/scoreOrder";

  public static String loginDoLogin = "login/doLogin";
  public static String loginResetPassword = "login/resetPassword";

  public static String registerDoRegister = "register/doRegister";
  public static String registerLogout = "register/logout";
  public static String smsSend = "sms/send";

  // 提交答案
  public static String surveySubmitOption = "survey/submitOption";
  // 问答列表
  public static String surveyLists = "survey/lists";

  // 按运行模式选择服务器地址列表
  static {
    // The system property api.host, when set, is the only host (it points the app at another
    // server, e.g. the replacement server); without it the run mode picks the hosts.
    String apiHost = System.getProperty("api.host");
    // An empty property counts as unset, so api.host set to an empty value still falls through to
    // the run-mode choice.
    if (apiHost != null && apiHost.length() > 0) {
      baseUrls = new ArrayList<String>();
      baseUrls.add(apiHost);
    } else if (BaseApplication.sRunMode == 1) {
      // Mode 1 gets a single host. The run mode is read only in this block, so setting
      // BaseApplication.sRunMode after this class has loaded leaves baseUrls unchanged; the mode
      // must be set before any ApiConstants field is first touched.
      baseUrls = new ArrayList<String>();
      baseUrls.add(imageHostPrimary);
    } else if (BaseApplication.sRunMode == 2) {
      baseUrls = new ArrayList<String>();
      // Mode 2 also gets a single host, a different one from mode 1.
      baseUrls.add(imageHostQuaternary);
    } else {
      // Any other mode, including 0 or a negative value, gets two hosts in a fixed order: index 0
      // is the secondary host and index 1 the tertiary one.
      baseUrls = new ArrayList<String>();
      baseUrls.add(imageHostSecondary);
      baseUrls.add(imageHostTertiary);
    }
  }

  /**
   * Builds a full request URL from an endpoint path. Example: with a stored base BASE,
   * buildUrl(memberInfo) gives BASE/index.php/v4/new/member/info.
   */
  public static String buildUrl(String url){
    // The base comes from AppPrefs.getHttp at call time, not from baseUrls. The prefix starts with
    // a slash, so a stored base that ends in a slash gives a double slash in the result.
    return AppPrefs.getHttp(BaseApplication.getInstance()) + apiPathPrefix + url;
  }
}

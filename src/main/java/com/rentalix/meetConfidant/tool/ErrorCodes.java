package com.rentalix.meetConfidant.tool;

/**
 * Each numbered value equals the number in its name. The named request and result codes below
 * share one value where a screen's result is read under another name. The fields are static but
 * not final, so they can be reassigned at runtime and cannot be used as switch case labels.
 */
public class ErrorCodes {
    public static int CODE_513 = 513;
    public static int CODE_514 = 514;
    public static int CODE_515 = 515;
    public static int CODE_516 = 516;
    public static int CODE_517 = 517;
    public static int CODE_518 = 518;
    public static int CODE_519 = 519;
    public static int CODE_520 = 520;
    public static int CODE_614 = 614;

    public static int CODE_799 = 799;
    public static int CODE_888 = 888;
    public static int CODE_402 = 402;
    public static int CODE_403 = 403;
    public static int CODE_404 = 404;

    public static int CODE_7001 = 7001;
    public static int CODE_7002 = 7002;

    public static int CODE_406 = 406;
    public static int CODE_407 = 407;
    public static int CODE_408 = 408;
    public static int CODE_409 = 409;
    public static int CODE_410 = 410;
    public static int CODE_411 = 411;
    public static int CODE_413 = 413;
    public static int CODE_414 = 414;
    public static int CODE_415 = 415;

    public static int CODE_500 = 500;
    public static int CODE_501 = 501;
    public static int CODE_503 = 503;
    public static int CODE_504 = 504;
    public static int CODE_505 = 505;
    public static int CODE_506 = 506;
    public static int CODE_507 = 507;
    public static int CODE_508 = 508;
    public static int CODE_509 = 509;
    public static int CODE_510 = 510;

    // VIP upgrade screen (request), and the "pay VIP" result of the VIP/score hint popups.
    public static int REQUEST_UPGRADE_VIP = 7100;
    public static int CODE_UPGRADE_VIP = 7100;
    public static int CODE_VIP = 7100;
    public static int RESULT_PAY_VIP = 7100;
    public static int REQUEST_COUPONS_REFRESH = 7100;
    public static int REQUEST_RELOAD = 7100;
    // Pay screens (FjPayWebActivity, FjPayUpgradeVipActivity).
    public static int REQUEST_CODE_PAY_WEB = 7110;
    public static int REQUEST_PAY = 7110;
    public static int PAY_REQUEST_CODE = 7110;
    public static int CODE_VIP_PAY = 7110;
    public static int REQUEST_REFRESH_COUPONS = 7110;
    // Coupons screen.
    public static int REQUEST_COUPONS = 7120;
    public static int CODE_VIP_REBUY = 7120;
    public static int CODE_VIP_ORDER = 7130;
    // VIP and score hint popups.
    public static int REQUEST_VIP_HINT = 7140;
    public static int REQUEST_SEARCH_RESULT = 7140;
    // Course paid: CoursePayActivity's request and result, and the pay screen's success result.
    public static int CODE_COURSE_PAID = 7150;
    public static int COURSE_PAY_CODE = 7150;
    public static int REQUEST_COURSE_PAY = 7150;
    public static int RESULT_CODE_PAY_SUCCESS = 7150;
    public static int REQUEST_COURSE = 7160;
    public static int REQUEST_CHAPTER_DETAILS = 7170;
    public static int CHAPTER_DETAILS_CODE = 7170;
    // FjLoginActivity.startForResult uses 799.
    public static int CODE_LOGIN = 799;
    // Security screen, which returns 999 after logout.
    public static int REQUEST_SECURITY = 7180;
    public static int REQUEST_CODE_LOGIN = 7180;
    // Video slide screens.
    public static int REQUEST_VIDEO_SLIDE = 7200;
    public static int VIDEO_LIST_REQUEST = 7200;
    public static int REQUEST_VIDEO_DETAIL = 7200;
    public static int REQUEST_VIDEO_UPDATE = 7200;
    public static int REQUEST_VIDEO_SHARE = 7210;
    public static int REQUEST_SHARE = 7210;
    public static int VIDEO_REFRESH_REQUEST = 7220;
    public static int REQUEST_SEARCH_VIDEO = 7230;
    public static int REQUEST_CODE_VIDEO = 7240;
    // Tab and category selection (FjFindTabSelectActivity).
    public static int REQUEST_TAB_SELECT = 7300;
    public static int FIND_TAB_REQUEST = 7300;
    public static int REQUEST_CATEGORY = 7310;
    public static int CATEGORY_SELECT_REQUEST = 7310;
    // Interest detail (request and result); InterestingActivity returns CODE_INTEREST + type.
    public static int CODE_INTEREST = 7400;
    public static int CODE_B = 7400;
    public static int INTEREST_REQUEST_CODE = 7400;
    // PracticalArticleActivity's request and result 40; SearchInterestingActivity's update result.
    public static int CODE_REFRESH = 40;
    public static int INTEREST_UPDATED_CODE = 40;
    // Chat screens; QinghuaListFragment uses CHAT_REQUEST_CODE + type.
    public static int CHAT_LIST_REQUEST = 7500;
    public static int CHAT_REFRESH_REQUEST = 7510;
    public static int CHAT_REQUEST_CODE = 7520;
    public static int SOURCE_LOVE_TALK = 7540;
    // Emoji bag screen; EMOJI_BAG_REQUEST + 1 is its own request code.
    public static int EMOJI_BAG_REQUEST = 7600;
    public static int REQUEST_SEARCH = 7700;
    public static int REQUEST_CODE_SIGN = 7710;
    public static int REQUEST_SELECT_SKIN = 7720;
    public static int CODE_USER_DATA = 7730;
    public static int CODE_SURVEY = 7740;
    public static int CODE_F = 7750;
    public static int CODE_QINGHUA = 7760;
    public static int REQUEST_REFRESH = 7770;
}

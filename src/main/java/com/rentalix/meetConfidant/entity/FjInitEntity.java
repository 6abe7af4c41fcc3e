/*
 * Holds one initialization payload as plain data: string settings, int and boolean flags, and
 * nested static types for a start item, a start page, copyable app entries, privacy or protocol
 * texts and a module switchboard. Values arrive through setters or reflectively, for example by
 * Gson, whose @SerializedName is used here, and leave through getters. Apart from one getter, no
 * method checks or converts a value. That getter, getModule_console, builds a ModuleConsoleEntity
 * on demand, so its field initializers act as defaults when no module data was set. All nested
 * types are static and Serializable, so the graph can be Java-serialized as far as its referenced
 * types allow.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

//初始化实体
public class FjInitEntity implements Serializable {
    /**
     * Static and non-final, so one value is shared by all instances and any caller can change it.
     * Java serialization skips static fields, and so does Gson with its default exclusions, so
     * this value does not travel with the payload's data. Its text is not the simple class name,
     * so getSimpleName() gives a different string.
     */
    public static String className = "InitEntity";
    /**
     * Like every String field here, it has no initializer and stays null until a value is set.
     */
    private String about_us;

    private String agency_url;

    /**
     * Object-valued with no default, so getApp_down returns null when no value was set. It is
     * unrelated to ModuleConsoleEntity.app_down, which is an int flag with the same name.
     */
    private FjAppDownEntity app_down;
    /**
     * Element type of the copy_app list. All four fields are Strings with no defaults and no logic
     * beyond plain get and set.
     */
    public static class CopyApp implements Serializable {
        private String action;
        private String id;
        private String name;
        private String thumb;

        public String getAction() {
            return action;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * Null until set, not an empty list, so callers iterating it must check for null first.
     */
    private List<CopyApp> copy_app;
    /**
     * Ints without an initializer read 0 when the value is absent, unlike quick_login below.
     */
    private int display;

    public String getAbout_us() {
        return about_us;
    }

    public String getAgency_url() {
        return agency_url;
    }

    public FjAppDownEntity getApp_down() {
        return app_down;
    }

    public String getArticle_test() {
        return article_test;
    }

    public String getAuth_msg() {
        return auth_msg;
    }

    public int getAuth_time() {
        return auth_time;
    }

    public int getCoerce_auth() {
        return coerce_auth;
    }

    public int getCoerce_login() {
        return coerce_login;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this entity.
     */
    public List<CopyApp> getCopy_app() {
        return copy_app;
    }

    public int getDisplay() {
        return display;
    }

    public String getDlkf_qq() {
        return dlkf_qq;
    }

    public String getEmoji_test() {
        return emoji_test;
    }

    public int getExpense_score() {
        return expense_score;
    }

    public String getExpense_test() {
        return expense_test;
    }

    /**
     * Same contract as getCopy_app: the live ArrayList, or null when none was set.
     */
    public ArrayList<FjBannerEntity> getIndex_banner() {
        return index_banner;
    }

    public String getIp() {
        return ip;
    }

    public int getIs_pure() {
        return is_pure;
    }

    public String getLogout_content() {
        return logout_content;
    }

    public String getLogout_title() {
        return logout_title;
    }

    public String getLover_url() {
        return lover_url;
    }

    /**
     * Boolean flag whose setter sits beside its is-getter. It reads false until set.
     */
    public void setMine_vip_banner(boolean mine_vip_banner) {
        this.mine_vip_banner = mine_vip_banner;
    }

    public boolean isMine_vip_banner() {
        return mine_vip_banner;
    }

    /**
     * Lazy default: if module_console is null, a fresh ModuleConsoleEntity is created and stored,
     * so this call does not return null and later calls see the same instance. The field is null
     * when it was never set or was cleared through setModule_console(null). For example, with no
     * module data, getModule_console().getIndex_tab() returns 1 and getPush_module() returns 0,
     * both from the field initializers. Because this getter writes the field, reading it changes
     * state that a later Java serialization would include.
     */
    public ModuleConsoleEntity getModule_console() {
        // Under Gson, an explicit JSON null for this key also leaves the field null, so this
        // branch covers both an absent value and a null one.
        if (module_console == null) {
            module_console = new ModuleConsoleEntity();
        }
        return module_console;
    }

    public String getPay_url() {
        return pay_url;
    }

    /**
     * privacy and protocol share the Privacy type: the same four String fields with independent
     * content. Each getter returns null if its value was not set.
     */
    public Privacy getPrivacy() {
        return privacy;
    }

    /**
     * A plain String kept apart from the Privacy object returned by getPrivacy(). Neither value is
     * derived from the other.
     */
    public String getPrivacy_protocol() {
        return privacy_protocol;
    }

    public Privacy getProtocol() {
        return protocol;
    }

    public String getQinghua_image() {
        return qinghua_image;
    }

    public String getQq() {
        return qq;
    }

    /**
     * The only outer field with an explicit initializer. Its 1 stays in place when no setter is
     * called, and also when Gson builds the object through the implicit no-argument constructor
     * and the key is missing. Gson also skips a JSON null for a primitive field, so 1 survives
     * that case too.
     */
    private int quick_login = 1;

    public int getQuick_login() {
        return quick_login;
    }

    public int getScore_proportion() {
        return score_proportion;
    }

    public String getShizhan_test() {
        return shizhan_test;
    }

    public String getSign_in() {
        return sign_in;
    }

    /**
     * Null until set. No lazy default is created for it, unlike module_console.
     */
    private StartItem start_item;
    private StartPage start_page;
    /**
     * Richer sibling of StartPage: it has all of StartPage's fields plus action_code, allow_agent,
     * bind_agent, click_num, down_url, ios_url, packageX and show_num. Here list_order, slide_id
     * and status are ints, while StartPage keeps them as Strings. With Gson, a non-numeric value
     * for one of these int fields raises an exception instead of being stored.
     */
    public static class StartItem implements Serializable {
        private int action_code;
        private String allow_agent;
        private String bind_agent;
        private int click_num;
        private String content;
        private String description;
        private String down_url;
        private String id;
        private String image;
        private String ios_url;
        private int list_order;
        private String more;
        /**
         * package is a reserved Java word, so a field cannot carry that name. The annotation maps
         * the JSON key package to packageX for Gson, both when reading and when writing.
         */
        @SerializedName("package")
        private String packageX;
        private int show_num;
        private int slide_id;
        private int status;
        private String target;
        /**
         * Plain int with no unit expressed in the code. It reads 0 when absent.
         */
        private int time;
        private String title;
        private String type;
        private String url;

        public int getAction_code() {
            return action_code;
        }

        public String getAllow_agent() {
            return allow_agent;
        }

        public String getBind_agent() {
            return bind_agent;
        }

        public int getClick_num() {
            return click_num;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getDown_url() {
            return down_url;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getIos_url() {
            return ios_url;
        }

        public int getList_order() {
            return list_order;
        }

        public String getMore() {
            return more;
        }

        public String getPackageX() {
            return packageX;
        }

        public int getShow_num() {
            return show_num;
        }

        public int getSlide_id() {
            return slide_id;
        }

        public int getStatus() {
            return status;
        }

        public String getTarget() {
            return target;
        }

        public int getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setAction_code(int action_code) {
            this.action_code = action_code;
        }

        public void setAllow_agent(String allow_agent) {
            this.allow_agent = allow_agent;
        }

        public void setBind_agent(String bind_agent) {
            this.bind_agent = bind_agent;
        }

        public void setClick_num(int click_num) {
            this.click_num = click_num;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIos_url(String ios_url) {
            this.ios_url = ios_url;
        }

        public void setList_order(int list_order) {
            this.list_order = list_order;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public void setShow_num(int show_num) {
            this.show_num = show_num;
        }

        public void setSlide_id(int slide_id) {
            this.slide_id = slide_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Returns null when no start item was set. Callers must check before reading its fields.
     */
    public StartItem getStart_item() {
        return start_item;
    }

    public String getSurvey() {
        return survey;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUser_agreement() {
        return user_agreement;
    }

    public int getWant_search() {
        return want_search;
    }

    /**
     * Reads false until set, the default for a boolean field.
     */
    public boolean isIos_check() {
        return ios_check;
    }

    /**
     * Like every setter here, this stores the argument as given, with no copying or validation.
     * Passing null clears the value.
     */
    public void setAbout_us(String about_us) {
        this.about_us = about_us;
    }

    public void setAgency_url(String agency_url) {
        this.agency_url = agency_url;
    }

    public void setApp_down(FjAppDownEntity app_down) {
        this.app_down = app_down;
    }

    public void setArticle_test(String article_test) {
        this.article_test = article_test;
    }

    public void setAuth_msg(String auth_msg) {
        this.auth_msg = auth_msg;
    }

    public void setAuth_time(int auth_time) {
        this.auth_time = auth_time;
    }

    public void setCoerce_auth(int coerce_auth) {
        this.coerce_auth = coerce_auth;
    }

    public void setCoerce_login(int coerce_login) {
        this.coerce_login = coerce_login;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * through getCopy_app.
     */
    public void setCopy_app(List<CopyApp> copy_app) {
        this.copy_app = copy_app;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setDlkf_qq(String dlkf_qq) {
        this.dlkf_qq = dlkf_qq;
    }

    public void setEmoji_test(String emoji_test) {
        this.emoji_test = emoji_test;
    }

    public void setExpense_score(int expense_score) {
        this.expense_score = expense_score;
    }

    public void setExpense_test(String expense_test) {
        this.expense_test = expense_test;
    }

    /**
     * Takes ArrayList, not List, matching the field's declared type. Any other List must be copied
     * into an ArrayList before calling.
     */
    public void setIndex_banner(ArrayList<FjBannerEntity> index_banner) {
        this.index_banner = index_banner;
    }

    public void setIos_check(boolean ios_check) {
        this.ios_check = ios_check;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIs_pure(int is_pure) {
        this.is_pure = is_pure;
    }

    public void setLogout_content(String logout_content) {
        this.logout_content = logout_content;
    }

    public void setLogout_title(String logout_title) {
        this.logout_title = logout_title;
    }

    public void setLover_url(String lover_url) {
        this.lover_url = lover_url;
    }

    /**
     * Replaces the module instance held here. Passing null makes the next getModule_console call
     * rebuild one with all defaults, discarding any earlier flag changes.
     */
    public void setModule_console(ModuleConsoleEntity module_console) {
        this.module_console = module_console;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
    }

    public void setPrivacy_protocol(String privacy_protocol) {
        this.privacy_protocol = privacy_protocol;
    }

    public void setProtocol(Privacy protocol) {
        this.protocol = protocol;
    }

    public void setQinghua_image(String qinghua_image) {
        this.qinghua_image = qinghua_image;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * Overrides the initializer's default of 1.
     */
    public void setQuick_login(int quick_login) {
        this.quick_login = quick_login;
    }

    public void setScore_proportion(int score_proportion) {
        this.score_proportion = score_proportion;
    }

    public void setShizhan_test(String shizhan_test) {
        this.shizhan_test = shizhan_test;
    }

    public void setSign_in(String sign_in) {
        this.sign_in = sign_in;
    }

    public void setStart_item(StartItem start_item) {
        this.start_item = start_item;
    }

    public void setSurvey(String survey) {
        this.survey = survey;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }

    public void setWant_search(int want_search) {
        this.want_search = want_search;
    }

    private String article_test;

    private String auth_msg;

    private int auth_time;

    private int coerce_auth;

    private int coerce_login;

    private String dlkf_qq;

    private String emoji_test;

    private int expense_score;

    private String expense_test;

    /**
     * Declared as the concrete ArrayList type, so Gson instantiates an ArrayList for it and the
     * setter accepts only ArrayList.
     */
    private ArrayList<FjBannerEntity> index_banner;

    private String ip;

    private int is_pure;

    private String logout_content;

    private String logout_title;

    private String lover_url;

    private boolean mine_vip_banner;

    /**
     * Nullable backing field. Read it only through getModule_console so that the lazy default
     * applies.
     */
    private ModuleConsoleEntity module_console;

    /**
     * Switchboard of int flags and a few String values. Most int flags start at 1. tutorials,
     * push_module, daily_module and app_down start at 0 explicitly, and discount_module,
     * discount_start and renew_module fall to 0 implicitly. The seven ad_* Strings and id start as
     * null. Values passed in replace these defaults one field at a time, so a payload that sets
     * only some keys keeps the defaults for the rest.
     */
    public static class ModuleConsoleEntity implements Serializable {

        public String getAd_article_module() {
            return ad_article_module;
        }

        public String getAd_index_module() {
            return ad_index_module;
        }

        public String getAd_luckywheel_module() {
            return ad_luckywheel_module;
        }

        public String getAd_module() {
            return ad_module;
        }

        public String getAd_qinghua_module() {
            return ad_qinghua_module;
        }

        public String getAd_score_module() {
            return ad_score_module;
        }

        public String getAd_search_module() {
            return ad_search_module;
        }

        /**
         * Int flag, separate from the outer entity's FjAppDownEntity app_down of the same name.
         * Setting one does not affect the other.
         */
        public int getApp_down() {
            return app_down;
        }

        public int getBook_module() {
            return book_module;
        }

        public int getCan_update() {
            return can_update;
        }

        public int getChan_module() {
            return chan_module;
        }

        public int getDaily_module() {
            return daily_module;
        }

        public int getDialogue_top_banner() {
            return dialogue_top_banner;
        }

        public int getDiscount_module() {
            return discount_module;
        }

        public int getDiscount_start() {
            return discount_start;
        }

        public int getDiscover_tab() {
            return discover_tab;
        }

        public int getEmoji_module() {
            return emoji_module;
        }

        public int getFulizhongxin() {
            return fulizhongxin;
        }

        public int getGuide_tab() {
            return guide_tab;
        }

        public int getHome_tab() {
            return home_tab;
        }

        public String getId() {
            return id;
        }

        public int getIndex_tab() {
            return index_tab;
        }

        public int getInteresting_chp() {
            return interesting_chp;
        }

        public int getInteresting_djt() {
            return interesting_djt;
        }

        public int getInteresting_internet() {
            return interesting_internet;
        }

        public int getInteresting_module() {
            return interesting_module;
        }

        public int getInteresting_pyq() {
            return interesting_pyq;
        }

        public int getInteresting_tgrj() {
            return interesting_tgrj;
        }

        public int getLover_module() {
            return lover_module;
        }

        public int getLover_tab() {
            return lover_tab;
        }

        public int getLovetest_module() {
            return lovetest_module;
        }

        public int getPush_module() {
            return push_module;
        }

        public int getQinghua_module() {
            return qinghua_module;
        }

        public int getRenew_module() {
            return renew_module;
        }

        public int getSchool_tab() {
            return school_tab;
        }

        public int getSearch_top_banner() {
            return search_top_banner;
        }

        public int getShizhan_module() {
            return shizhan_module;
        }

        public int getShizhan_tab() {
            return shizhan_tab;
        }

        public int getSurvey_module() {
            return survey_module;
        }

        public int getTeacher_module() {
            return teacher_module;
        }

        public int getTutorials() {
            return tutorials;
        }

        public int getUse_help() {
            return use_help;
        }

        public int getVideo_tab() {
            return video_tab;
        }

        public void setAd_article_module(String ad_article_module) {
            this.ad_article_module = ad_article_module;
        }

        public void setAd_index_module(String ad_index_module) {
            this.ad_index_module = ad_index_module;
        }

        public void setAd_luckywheel_module(String ad_luckywheel_module) {
            this.ad_luckywheel_module = ad_luckywheel_module;
        }

        public void setAd_module(String ad_module) {
            this.ad_module = ad_module;
        }

        public void setAd_qinghua_module(String ad_qinghua_module) {
            this.ad_qinghua_module = ad_qinghua_module;
        }

        public void setAd_score_module(String ad_score_module) {
            this.ad_score_module = ad_score_module;
        }

        public void setAd_search_module(String ad_search_module) {
            this.ad_search_module = ad_search_module;
        }

        public void setApp_down(int app_down) {
            this.app_down = app_down;
        }

        public void setBook_module(int book_module) {
            this.book_module = book_module;
        }

        public void setCan_update(int can_update) {
            this.can_update = can_update;
        }

        public void setChan_module(int chan_module) {
            this.chan_module = chan_module;
        }

        public void setDaily_module(int daily_module) {
            this.daily_module = daily_module;
        }

        public void setDialogue_top_banner(int dialogue_top_banner) {
            this.dialogue_top_banner = dialogue_top_banner;
        }

        public void setDiscount_module(int discount_module) {
            this.discount_module = discount_module;
        }

        public void setDiscount_start(int discount_start) {
            this.discount_start = discount_start;
        }

        public void setDiscover_tab(int discover_tab) {
            this.discover_tab = discover_tab;
        }

        public void setEmoji_module(int emoji_module) {
            this.emoji_module = emoji_module;
        }

        public void setFulizhongxin(int fulizhongxin) {
            this.fulizhongxin = fulizhongxin;
        }

        public void setGuide_tab(int guide_tab) {
            this.guide_tab = guide_tab;
        }

        public void setHome_tab(int home_tab) {
            this.home_tab = home_tab;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndex_tab(int index_tab) {
            this.index_tab = index_tab;
        }

        public void setInteresting_chp(int interesting_chp) {
            this.interesting_chp = interesting_chp;
        }

        public void setInteresting_djt(int interesting_djt) {
            this.interesting_djt = interesting_djt;
        }

        public void setInteresting_internet(int interesting_internet) {
            this.interesting_internet = interesting_internet;
        }

        public void setInteresting_module(int interesting_module) {
            this.interesting_module = interesting_module;
        }

        public void setInteresting_pyq(int interesting_pyq) {
            this.interesting_pyq = interesting_pyq;
        }

        public void setInteresting_tgrj(int interesting_tgrj) {
            this.interesting_tgrj = interesting_tgrj;
        }

        public void setLover_module(int lover_module) {
            this.lover_module = lover_module;
        }

        public void setLover_tab(int lover_tab) {
            this.lover_tab = lover_tab;
        }

        public void setLovetest_module(int lovetest_module) {
            this.lovetest_module = lovetest_module;
        }

        public void setPush_module(int push_module) {
            this.push_module = push_module;
        }

        public void setQinghua_module(int qinghua_module) {
            this.qinghua_module = qinghua_module;
        }

        public void setRenew_module(int renew_module) {
            this.renew_module = renew_module;
        }

        public void setSchool_tab(int school_tab) {
            this.school_tab = school_tab;
        }

        public void setSearch_top_banner(int search_top_banner) {
            this.search_top_banner = search_top_banner;
        }

        public void setShizhan_module(int shizhan_module) {
            this.shizhan_module = shizhan_module;
        }

        public void setShizhan_tab(int shizhan_tab) {
            this.shizhan_tab = shizhan_tab;
        }

        public void setSurvey_module(int survey_module) {
            this.survey_module = survey_module;
        }

        public void setTeacher_module(int teacher_module) {
            this.teacher_module = teacher_module;
        }

        public void setTutorials(int tutorials) {
            this.tutorials = tutorials;
        }

        public void setUse_help(int use_help) {
            this.use_help = use_help;
        }

        public void setVideo_tab(int video_tab) {
            this.video_tab = video_tab;
        }

        /**
         * Field initializers are the only source of defaults in this type. They run whenever an
         * instance is created through the implicit constructor, including on getModule_console's
         * lazy path.
         */
        private int index_tab = 1;
        private int shizhan_tab = 1;
        private int school_tab = 1;
        private int video_tab = 1;  //是否显示 视频栏目
        private int discover_tab = 1;  //是否显示 发现栏目
        private int home_tab = 1;  //是否显示 返回首页栏目
        private int lover_tab = 1;  //是否显示 情感测试栏目
        private int tutorials = 0;  //是否去除新手引导
        private int can_update = 1;//是否热更新
        private int guide_tab = 1;//是否展示引导页面
        private int use_help = 1;//是否显示 使用帮助
        private int chan_module = 1;//是否显示 灵敢营销模块
        private int shizhan_module = 1;//是否显示 实战笔记 模块
        private int qinghua_module = 1;//是否显示 情话 模块
        private int push_module = 0;//是否加载推送模块
        private int lovetest_module = 1;//是否加载情侣指数测试
        private int book_module = 1;//是否加载聊天交易模块
        private int lover_module = 1;//是否加载情感测试模块
        private int emoji_module = 1;//是否加载表情模块
        private int daily_module = 0;//是否加载日常模块

        private int app_down = 0;//是否加载首页app弹窗下载模块
        private int interesting_module = 1;//是否加载搞笑图集
        private int interesting_internet = 1;//是否加载互联网专栏
        private int interesting_pyq = 1;//是否加载朋友圈专栏
        private int interesting_tgrj = 1;//是否加载同事日记
        private int interesting_djt = 1;//是否加载段子
        private int interesting_chp = 1;//是否加载谄谀

        private int search_top_banner = 1;//搜索页banner广告
        private int dialogue_top_banner = 1;//对话页banner广告
        /**
         * String-typed, unlike the int flags, so a missing value is null rather than 0. Callers
         * must null-check before comparing it.
         */
        private String ad_search_module;//是否显示搜索页广告模块
        private String ad_score_module;//是否显示签到积分页广告模块
        private String ad_index_module;//是否显示首页广告模块
        private String ad_module;//是否显示广告模块
        private int fulizhongxin = 1;//福利中心
        /**
         * No initializer, so it reads 0 unless set, as do discount_start and renew_module.
         */
        private int discount_module;//是否显示福利页广告模块
        private int discount_start;//福利时间
        private int renew_module;//是否显示 线下获取、vip续费模块
        private String id;
        private String ad_luckywheel_module;
        private String ad_article_module;
        private String ad_qinghua_module;  //情话banner

        private int survey_module = 1;//隐藏调查问卷
        private int teacher_module = 1;//隐藏方案及情侣老师  显示：1
    }

    private String pay_url;

    private Privacy privacy;

    private String privacy_protocol;

    /**
     * Shared shape for both the privacy and protocol fields. All four values are Strings,
     * including update_time, so no date parsing happens and the text is kept exactly as received.
     */
    public static class Privacy implements Serializable {
        private String content;
        private String id;
        private String title;
        private String update_time;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }

    /**
     * Uses the same Privacy type as the privacy field but is independent of it: setting one leaves
     * the other unchanged.
     */
    private Privacy protocol;

    private String qinghua_image;

    private String qq;

    private int score_proportion;

    private String shizhan_test;

    private String sign_in;

    private String survey;

    /**
     * Kept as a String, so any numeric or formatted value passes through unparsed.
     */
    private String timestamp;

    private boolean ios_check;

    private String user_agreement;

    private int want_search;

    /**
     * Slimmer counterpart of StartItem. list_order, slide_id and status are Strings here, so any
     * text is accepted, while time is an int in both types.
     */
    public static class StartPage implements Serializable {
        private String content;
        private String description;
        private String id;
        private String image;
        private String list_order;
        private String more;
        private String slide_id;
        private String status;
        private String target;
        private int time;
        private String title;
        private String type;
        private String url;

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getList_order() {
            return list_order;
        }

        public String getMore() {
            return more;
        }

        public String getSlide_id() {
            return slide_id;
        }

        public String getStatus() {
            return status;
        }

        public String getTarget() {
            return target;
        }

        public int getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setList_order(String list_order) {
            this.list_order = list_order;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public void setSlide_id(String slide_id) {
            this.slide_id = slide_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}

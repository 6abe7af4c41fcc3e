/*
 * Holds one emoji bag record together with its list of EmojiEntity items, each item carrying its
 * own image, order, status and counters. Both classes only store and return values through getters
 * and setters; nothing converts the many numeric-looking String fields or checks emoji_list
 * against count. Both implement Serializable, so an instance travels through Java serialization
 * with its items, provided the List passed to setEmoji_list is itself serializable.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 表情包详情
 */

public class EmojiBagListEntity implements Serializable {

    /**
     * id : 唯一ID
     * category_id : 分类ID
     * name : 表情包名称
     * video_url : 视频地址
     * title : 标题
     * description : 描述
     * image : 表情包cover封面
     * more : more字段 多个使用,分割
     * list_order : 排序
     * is_top : 推荐
     * status : 状态
     * update_time : 更新时间
     * create_time : 创建时间
     * view_num : 浏览量
     * like_num : 点赞量
     * collect_num : 收藏数量
     * share_num : 分享数量
     * emoji_list : 表情列表
     */

    private String id;
    private String category_id;
    private String name;
    private String video_url;
    private String title;
    private String description;
    private String image;
    private String more;
    /**
     * list_order is a String, so sorting on it directly is lexical: "10" comes before "2"; parse
     * it to an int for numeric order.
     */
    private String list_order;
    /**
     * is_top and status are Strings, so tests against a code must use equals, since == compares
     * references.
     */
    private String is_top;
    private String status;
    /**
     * update_time and create_time are Strings here, unlike the long or int timestamps in the
     * course classes, so any time arithmetic needs parsing first.
     */
    private String update_time;
    private String create_time;
    /**
     * view_num and share_num are Strings while like_num and collect_num are ints, so bumping a
     * like count is plain arithmetic, but bumping a share count means parsing and reformatting the
     * String.
     */
    private String view_num;
    private int like_num;
    private int collect_num;
    private String share_num;
    /**
     * count is set independently of emoji_list, and the class never keeps it equal to
     * emoji_list.size(), so the two can disagree.
     */
    private String count;//表情数量
    private String recommended;//对应界面上的新增标签
    /**
     * emoji_list is null until set, and getEmoji_list returns the stored reference itself, so
     * editing the returned list changes this object's contents.
     */
    private List<EmojiEntity> emoji_list;

    /**
     * is_open, is_like and is_collect are ints defaulting to 0, a value outside the 1 and 2 codes
     * given for is_open, so an object whose is_open was never set reads as neither state.
     */
    private int is_open;//判断是否需要购券或会员解锁--1.未解锁  2.已解锁

    private int is_like;//贴纸包点赞
    private int is_collect;//贴纸包收藏

    public String getCategory_id() {
        return category_id;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public String getCount() {
        return count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public List<EmojiEntity> getEmoji_list() {
        return emoji_list;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getIs_open() {
        return is_open;
    }

    public String getIs_top() {
        return is_top;
    }

    public int getLike_num() {
        return like_num;
    }

    public String getList_order() {
        return list_order;
    }

    public String getMore() {
        return more;
    }

    public String getName() {
        return name;
    }

    public String getRecommended() {
        return recommended;
    }

    public String getShare_num() {
        return share_num;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getView_num() {
        return view_num;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmoji_list(List<EmojiEntity> emoji_list) {
        this.emoji_list = emoji_list;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setList_order(String list_order) {
        this.list_order = list_order;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    /**
     * Every field in EmojiEntity is a String, counters included, so summing or incrementing
     * like_num or view_num means parsing first; each is null until set, so that parsing must
     * handle null.
     */
    public static class EmojiEntity implements Serializable {

        private String id;
        private String bag_id;
        private String image;
        private String list_order;
        private String is_top;
        private String status;
        private String update_time;
        private String create_time;
        private String view_num;
        /**
         * like_num here is a String although the bag-level like_num is an int, so copying between
         * the two needs Integer.parseInt or String.valueOf.
         */
        private String like_num;
        private String collect_num;
        private String share_num;
        /**
         * recommended has the same name and type as the bag-level field but is stored per item,
         * and nothing copies one to the other.
         */
        private String recommended;

        public String getBag_id() {
            return bag_id;
        }

        public String getCollect_num() {
            return collect_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getIs_top() {
            return is_top;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getList_order() {
            return list_order;
        }

        public String getRecommended() {
            return recommended;
        }

        public String getShare_num() {
            return share_num;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getView_num() {
            return view_num;
        }

        public void setBag_id(String bag_id) {
            this.bag_id = bag_id;
        }

        public void setCollect_num(String collect_num) {
            this.collect_num = collect_num;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public void setList_order(String list_order) {
            this.list_order = list_order;
        }

        public void setRecommended(String recommended) {
            this.recommended = recommended;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }
    }
}

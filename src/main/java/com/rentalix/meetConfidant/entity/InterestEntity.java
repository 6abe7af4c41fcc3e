/*
 * Holds one posted item with title, content, image list, author fields and several int counters
 * and flags; fields and accessors are interleaved, but every field has one plain getter and one
 * setter. It is Serializable without a serialVersionUID, so changing the set of fields changes the
 * computed id and breaks reading of older serialized data.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

public class InterestEntity implements Serializable {

    private int type_id;
    private String update_time;
    /**
     * id is a String while mem_id and update_id are ints, so the two kinds of id cannot be swapped
     * without conversion.
     */
    private String id;
    /**
     * Counters such as collect_num and share_num only have plain setters and no increment method,
     * so updating a count means reading it and writing back the new value.
     */
    private int collect_num;
    private String nickname;
    private int share_num;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    private String create_time;
    /**
     * getImage_list returns the stored reference and nothing here creates it, so it is null until
     * setImage_list runs, and later edits to the passed list show through this object.
     */
    private List<String> image_list;
    private int is_top;
    private String avatar_url;
    private String content;
    private int list_order;
    private int view_num;
    private int is_collect;
    /**
     * status, is_like, is_collect and is_top are all ints that start at 0, and no method links one
     * to another; for example setIs_like(1) leaves like_num unchanged.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    private int is_like;

    /**
     * Accepts any int; the class defines no constants or range for unlock.
     */
    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }

    private int unlock;//是否锁住

    public int getUnlock() {
        return unlock;
    }

    private String title;
    private int mem_id;
    private int like_num;
    private int update_id;


    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }



    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getList_order() {
        return list_order;
    }

    public void setList_order(int list_order) {
        this.list_order = list_order;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMem_id() {
        return mem_id;
    }

    public void setMem_id(int mem_id) {
        this.mem_id = mem_id;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getUpdate_id() {
        return update_id;
    }

    public void setUpdate_id(int update_id) {
        this.update_id = update_id;
    }



    public List<String> getImage_list() {
        return image_list;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }

}

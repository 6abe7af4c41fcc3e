/*
 * Holds one collection entry linking member and lover ids with display fields, an is_collect flag
 * and an embedded LoversListsEntity; it is not Serializable.
 */
package com.rentalix.meetConfidant.entity;

public class LoversCollectListEntity {

    private String id;
    private String mem_id;
    /**
     * lover_id is kept as its own String apart from lover, and nothing here keeps the two in
     * agreement.
     */
    private String lover_id;
    private String avatar_url;
    private String nickname;
    private String create_time;
    private String update_time;
    /**
     * getLover returns and setLover stores the same LoversListsEntity reference, so changes made
     * through it are visible through this entry; it is null until set.
     */
    private LoversListsEntity lover;
    /**
     * The only int field; it starts at 0, while all the other fields are Strings or an object
     * reference that start at null.
     */
    private int is_collect;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public LoversListsEntity getLover() {
        return lover;
    }

    public String getLover_id() {
        return lover_id;
    }

    public String getMem_id() {
        return mem_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setLover(LoversListsEntity lover) {
        this.lover = lover;
    }

    public void setLover_id(String lover_id) {
        this.lover_id = lover_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

}

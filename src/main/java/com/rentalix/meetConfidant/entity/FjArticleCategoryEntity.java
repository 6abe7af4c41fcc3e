/*
 * Holds one article category as a tree node: its own fields, a children list of the same type, and
 * an isSelect flag that setSelect toggles. Three constructors build an empty node, a name-only
 * node, or a name plus is_top node, leaving every other field at its default.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

public class FjArticleCategoryEntity implements Serializable {

    private String id;
    private int fixed;
    private String name;
    private String icon;
    private String parent_id;
    private String list_order;
    private String description;
    private String image;
    private int is_top;
    /**
     * isSelect uses the isSelect()/setSelect() pair, so bean introspection names the property
     * "select"; it starts false.
     */
    private boolean isSelect;

    /**
     * children is null until set, so walking the tree must treat null as a leaf; the getter
     * returns the stored list itself, so edits to it change this node.
     */
    private List<FjArticleCategoryEntity> children;

    public String getList_order() {
        return list_order;
    }

    public void setList_order(String list_order) {
        this.list_order = list_order;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public FjArticleCategoryEntity() {
    }

    /**
     * Leaves id null and is_top at 0, so a node built this way has no id to match on.
     */
    public FjArticleCategoryEntity(String name) {
        this.name = name;
    }
    public FjArticleCategoryEntity(String name, int is_top) {
        this.name = name;
        this.is_top = is_top;
    }

    public List<FjArticleCategoryEntity> getChildren() {
        return children;
    }

    public void setChildren(List<FjArticleCategoryEntity> children) {
        this.children = children;
    }

    public String getDescription() {
        return description;
    }

    public int getFixed() {
        return fixed;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getName() {
        return name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}

/*
 * Serializable holder of a category's id, name and image plus its list of child entries, each
 * carrying the same three fields.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A dialogue category with its child skills.
 */
public class FjHomeEntity implements Serializable {

    private String id;
    private String name;
    private String image;
    /**
     * Null until set; code walking the children must handle null as well as an empty list.
     */
    private List<ChildrenEntity> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<ChildrenEntity> getChildren() {
        return children;
    }

    /**
     * The list is stored as given, not copied, so later changes to it show through getChildren.
     */
    public void setChildren(List<ChildrenEntity> children) {
        this.children = children;
    }

    /**
     * Static nested class, so entries can be created and serialized on their own without an
     * enclosing category.
     */
    public static class ChildrenEntity implements Serializable {

        private String id;
        private String name;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}

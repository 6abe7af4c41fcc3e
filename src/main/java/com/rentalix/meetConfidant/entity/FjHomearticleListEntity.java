package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * Home article list; only its tag group item is used.
 */
public class FjHomearticleListEntity implements Serializable {

    public static class TagGroupEntity implements Serializable {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

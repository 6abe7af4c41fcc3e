/*
 * Groups two keyword lists, search and search_hot, each holding SearchTabEntity items that carry a
 * single keyword string.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

public class FjVideoSearchTabEntity implements Serializable {
    private List<SearchTabEntity> search;

    public List<SearchTabEntity> getSearch() {
        return search;
    }

    public List<SearchTabEntity> getSearch_hot() {
        return search_hot;
    }

    public void setSearch(List<SearchTabEntity> search) {
        this.search = search;
    }

    public void setSearch_hot(List<SearchTabEntity> search_hot) {
        this.search_hot = search_hot;
    }

    private List<SearchTabEntity> search_hot;

    /**
     * Static nested, so an item holds no reference to an outer instance, and Serializable, which
     * Java serialization requires of the list elements for the outer object to serialize.
     */
    public static class SearchTabEntity implements Serializable{

        private String keyword;


        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}

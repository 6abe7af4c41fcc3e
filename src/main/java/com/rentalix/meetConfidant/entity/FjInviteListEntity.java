/*
 * Wraps one list of invited users, each a ListBean with two string fields. The list is stored and
 * returned as the same object and stays null until set.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Users invited by the current user.
 */
public class FjInviteListEntity implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so instances need no outer FjInviteListEntity and serialize without it. It is
     * unrelated to FjSurveyEntity.ListBean despite the shared name.
     */
    public static class ListBean implements Serializable {

        private String mobile;
        private String member_login;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMember_login() {
            return member_login;
        }

        public void setMember_login(String member_login) {
            this.member_login = member_login;
        }
    }
}

/*
 * Holds an invitation payload as plain data: a message string, the invite code and link, a
 * background image with an int box, and two name-and-message pairs grouped under seo. Nested types
 * are static and Serializable, and every method is a plain get or set with no checks, so absent
 * parts stay null and absent ints stay 0.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

//我去邀请实体
public class FjInvitationEntity implements Serializable {
    private BackgroundBean background;
    private InviteBean invite;
    /**
     * The top-level msg is a String, while seo.msg is a MsgBean object, so the same name carries
     * different types at the two levels.
     */
    private String msg;
    private SeoBean seo;

    /**
     * Getters return the stored objects, not copies, so changes made through them alter this
     * entity.
     */
    public BackgroundBean getBackground() {
        return background;
    }

    public InviteBean getInvite() {
        return invite;
    }

    public String getMsg() {
        return msg;
    }

    public SeoBean getSeo() {
        return seo;
    }

    public void setBackground(BackgroundBean background) {
        this.background = background;
    }

    public void setInvite(InviteBean invite) {
        this.invite = invite;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSeo(SeoBean seo) {
        this.seo = seo;
    }

    /**
     * MsgBean and WelfareBean have the same two String fields but are separate types, so one
     * cannot be assigned to the other.
     */
    public static class SeoBean implements Serializable {
        private MsgBean msg;
        private WelfareBean welfare;

        public MsgBean getMsg() {
            return msg;
        }

        public WelfareBean getWelfare() {
            return welfare;
        }

        public void setMsg(MsgBean msg) {
            this.msg = msg;
        }

        public void setWelfare(WelfareBean welfare) {
            this.welfare = welfare;
        }

        public static class WelfareBean implements Serializable {
            private String msg;
            private String name;

            public String getMsg() {
                return msg;
            }

            public String getName() {
                return name;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class MsgBean implements Serializable {
            private String msg;
            private String name;

            public String getMsg() {
                return msg;
            }

            public String getName() {
                return name;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    public static class InviteBean implements Serializable {
        private String invite_code;
        private String invite_url;

        public String getInvite_code() {
            return invite_code;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }
    }

    /**
     * image is a String, and more holds the int box. more is null when not set, so read getMore()
     * with a null check.
     */
    public static class BackgroundBean implements Serializable {
        private String image;
        private MoreBean more;

        public String getImage() {
            return image;
        }

        public MoreBean getMore() {
            return more;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMore(MoreBean more) {
            this.more = more;
        }

        /**
         * Four ints that all read 0 when absent, so a missing box comes out as width 0 and height
         * 0 at x_code 0 and y_code 0 rather than as an error.
         */
        public static class MoreBean implements Serializable {
            private int height;
            private int width;
            private int x_code;
            private int y_code;

            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }

            public int getX_code() {
                return x_code;
            }

            public int getY_code() {
                return y_code;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setX_code(int x_code) {
                this.x_code = x_code;
            }

            public void setY_code(int y_code) {
                this.y_code = y_code;
            }
        }
    }
}

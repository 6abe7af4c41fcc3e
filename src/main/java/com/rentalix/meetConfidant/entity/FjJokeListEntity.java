/*
 * Describes one dialogue example: identifying and descriptive fields plus an ordered list of
 * ChatContentEntity lines, each with its own ans_sex. The outer object and its lines are
 * independent beans with no checks between them, so nothing enforces how line sexes relate to
 * quiz_sex. Both levels are Serializable, so a whole example travels with its lines in one
 * serialized object.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A dialogue example: question and its chat lines.
 */
public class FjJokeListEntity implements Serializable {

    private String id;
    private String chat_name;
    private String quiz_sex;
    /**
     * Primitive int: it defaults to 0 when never set, unlike the String fields, which default to
     * null.
     */
    private int is_open;
    private List<ChatContentEntity> chat_content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChat_name() {
        return chat_name;
    }

    public void setChat_name(String chat_name) {
        this.chat_name = chat_name;
    }

    public String getQuiz_sex() {
        return quiz_sex;
    }

    public void setQuiz_sex(String quiz_sex) {
        this.quiz_sex = quiz_sex;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public List<ChatContentEntity> getChat_content() {
        return chat_content;
    }

    public void setChat_content(List<ChatContentEntity> chat_content) {
        this.chat_content = chat_content;
    }

    /**
     * Static nested class, separate from FjQinghuaEntity.ChatContentEntity even though the fields
     * match, so the two cannot be assigned to each other.
     */
    public static class ChatContentEntity implements Serializable {

        private String id;
        private String content;
        private String ans_sex;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAns_sex() {
            return ans_sex;
        }

        public void setAns_sex(String ans_sex) {
            this.ans_sex = ans_sex;
        }
    }
}

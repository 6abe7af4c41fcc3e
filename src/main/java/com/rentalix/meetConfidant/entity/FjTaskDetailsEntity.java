/*
 * Gathers the welfare page data: the user's score, a rule text, a list of ScoreOrderBean gifts and
 * one TaskBean holding three task lists. The nested beans are static, so each can be built, stored
 * and serialized on its own. Every reference field is null until set, including task, so reading
 * task.getEveryday() needs a null check on task first.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Welfare page: score, rules, gifts to exchange and the task lists.
 */
public class FjTaskDetailsEntity implements Serializable {

    private int score;
    private String rule;
    private List<ScoreOrderBean> score_order;
    private TaskBean task;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public List<ScoreOrderBean> getScore_order() {
        return score_order;
    }

    public void setScore_order(List<ScoreOrderBean> score_order) {
        this.score_order = score_order;
    }

    public TaskBean getTask() {
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    public static class ScoreOrderBean implements Serializable {

        /**
         * An int, unlike the String ids used by most other beans here, so it cannot be passed
         * where a String id is expected without conversion.
         */
        private int id;
        private String title;
        private String images;
        /**
         * An int amount; a gift whose amount was never set reads 0.
         */
        private int amount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }

    public static class TaskBean implements Serializable {

        /**
         * The three lists share one element type and are kept apart only by which field holds
         * them.
         */
        private List<FjTaskItemEntity> everyday;
        private List<FjTaskItemEntity> promote;
        private List<FjTaskItemEntity> welfare;

        public List<FjTaskItemEntity> getEveryday() {
            return everyday;
        }

        public void setEveryday(List<FjTaskItemEntity> everyday) {
            this.everyday = everyday;
        }

        public List<FjTaskItemEntity> getPromote() {
            return promote;
        }

        public void setPromote(List<FjTaskItemEntity> promote) {
            this.promote = promote;
        }

        public List<FjTaskItemEntity> getWelfare() {
            return welfare;
        }

        public void setWelfare(List<FjTaskItemEntity> welfare) {
            this.welfare = welfare;
        }
    }
}

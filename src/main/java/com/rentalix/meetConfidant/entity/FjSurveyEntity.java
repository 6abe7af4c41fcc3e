/*
 * Models a questionnaire as a title, a count and a list of ListBean questions, each with its
 * OptionBean choices. Besides the fields that describe a question, ListBean carries answer and
 * finsh, and OptionBean carries select. These can be changed through setters and start as null or
 * false. survey_count is a separate int, and no code here keeps it equal to list.size(), so
 * callers pick which one to trust.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The questionnaire: title, question count and the questions.
 */
public class FjSurveyEntity implements Serializable {

    private String title;
    private int survey_count;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSurvey_count() {
        return survey_count;
    }

    public void setSurvey_count(int survey_count) {
        this.survey_count = survey_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private String id;
        private String title;
        /**
         * An int whose values are not defined in this class; a question with no type set reads 0.
         */
        private int type;
        private List<OptionBean> option;
        private String answer;
        /**
         * False until set. The field is named finsh and the getter isFinsh, so any code or mapping
         * by name must use that spelling.
         */
        private boolean finsh;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public void setOption(List<OptionBean> option) {
            this.option = option;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public boolean isFinsh() {
            return finsh;
        }

        public void setFinsh(boolean finsh) {
            this.finsh = finsh;
        }

        public static class OptionBean implements Serializable {

            private String id;
            private String name;
            /**
             * Each option keeps its own select flag, so nothing here stops several options in one
             * question from being true at once.
             */
            private boolean select;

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

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}

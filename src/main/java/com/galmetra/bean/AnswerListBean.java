/*
 * Serializable holder for one answer option: an id, a display name, an int viewType and an int
 * wrong_mask. It has a getter for each field and a toString that prints all four.
 */
package com.galmetra.bean;

import java.io.Serializable;

public class AnswerListBean implements Serializable {
    public int viewType;
    public String answer_id;
    public String answer_name;
    public int wrong_mask;
    public int getViewType() {
        return viewType;
    }

    public int getWrong_mask() {
        return wrong_mask;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public String getAnswer_name() {
        return answer_name;
    }

    @Override
    public String toString() {
        return "AnswerListBean{" +
                "answer_id='" + answer_id + '\'' +
                ", answer_name='" + answer_name + '\'' +
                ", viewType=" + viewType +
                ", wrong_mask=" + wrong_mask +
                '}';
    }
}

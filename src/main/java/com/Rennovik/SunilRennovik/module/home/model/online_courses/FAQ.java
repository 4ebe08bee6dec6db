package com.Rennovik.SunilRennovik.module.home.model.online_courses;

import java.io.Serializable;

/**
 * One question of a course's FAQ and its answer.
 */
public class FAQ implements Serializable {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}

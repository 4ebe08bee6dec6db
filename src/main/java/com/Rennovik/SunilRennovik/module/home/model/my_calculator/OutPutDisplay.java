package com.Rennovik.SunilRennovik.module.home.model.my_calculator;

import java.io.Serializable;

/**
 * One row of the calculator output: a level's name and its value.
 */
public class OutPutDisplay implements Serializable {
    private String title;
    private String value;

    public OutPutDisplay(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}

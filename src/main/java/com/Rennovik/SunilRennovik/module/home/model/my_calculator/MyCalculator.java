package com.Rennovik.SunilRennovik.module.home.model.my_calculator;

import java.io.Serializable;

/**
 * The levels the calculator gives for a high, low and close: resistances r1-r4, neutral
 * points p1-p2, supports s1-s4.
 */
public class MyCalculator implements Serializable {
    private String r1;
    private String r2;
    private String r3;
    private String r4;
    private String p1;
    private String p2;
    private String s1;
    private String s2;
    private String s3;
    private String s4;

    public String getR1() {
        return r1;
    }

    public String getR2() {
        return r2;
    }

    public String getR3() {
        return r3;
    }

    public String getR4() {
        return r4;
    }

    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }

    public String getS4() {
        return s4;
    }
}

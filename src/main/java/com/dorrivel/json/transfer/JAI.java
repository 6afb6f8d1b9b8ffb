package com.dorrivel.json.transfer;

import java.util.ArrayList;

/**
 * Holds a list of JX and three single values, all null until set.
 */
public class JAI {

    /**
     * There are no setters. From outside this class, only reflection can fill the private fields.
     */
    private Integer a;
    private String b;
    private ArrayList<JX> c;
    private String d;

    public Integer getA() {

        return a;
    }

    public String getB() {

        return b;
    }

    public ArrayList<JX> getC() {

        return c;
    }

    public String getD() {

        return d;
    }
}

package com.dorrivel.json.transfer;

/**
 * Flat holder of three single values, all null until set.
 */
public class JAL {

    /**
     * No setters; the fields stay null unless filled by reflection.
     */
    private String a;
    private String b;
    private Integer c;

    public String getA() {

        return a;
    }

    public String getB() {

        return b;
    }

    public Integer getC() {

        return c;
    }
}

package com.dorrivel.json.transfer;

/**
 * Flat holder of five single values, all null until set.
 */
public class JAK {

    /**
     * Without setters, the fields stay null unless filled by reflection, so every getter may
     * return null.
     */
    private String a;
    private Integer b;
    private String c;
    private String d;
    private Integer e;

    public String getA() {

        return a;
    }

    public Integer getB() {

        return b;
    }

    public String getC() {

        return c;
    }

    public String getD() {

        return d;
    }

    public Integer getE() {

        return e;
    }
}

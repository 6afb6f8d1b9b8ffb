/*
 * Read-only holder of three Integer values, two String values and one Double, exposed through
 * getters with no setters.
 */
package com.dorrivel.json.transfer;

/**
 * Flat holder of six single values, all null until set.
 */
public class JW {

    private Integer a;
    private String b;
    private Integer c;
    private String d;
    /**
     * A boxed Double, unlike the primitive doubles of JN, so it can be null.
     */
    private Double e;
    private Integer f;

    public Integer getA() {

        return a;
    }

    public String getB() {

        return b;
    }

    public Integer getC() {

        return c;
    }

    public String getD() {

        return d;
    }

    public Double getE() {

        return e;
    }

    public Integer getF() {

        return f;
    }
}

/*
 * Mutable holder of four Integer and four String values, each with a getter and setter. Each
 * setter stores its argument as given, null included, and each getter returns it unchanged.
 * Nothing links the eight fields or checks them.
 */
package com.dorrivel.json.transfer;

/**
 * Flat holder of eight single values, all null until set.
 */
public class JT {

    /**
     * a, d, f and g are boxed Integers. Unboxing one into an int while it is null throws a
     * NullPointerException.
     */
    private Integer a;
    /**
     * b, c, e and h accept any String, empty or null, with no trimming or length limit.
     */
    private String b;
    private String c;
    private Integer d;
    private String e;
    private Integer f;
    private Integer g;
    private String h;

    public Integer getA() {

        return a;
    }

    public String getB() {

        return b;
    }

    public String getC() {

        return c;
    }

    public Integer getD() {

        return d;
    }

    public String getE() {

        return e;
    }

    public Integer getF() {

        return f;
    }

    public Integer getG() {

        return g;
    }

    public String getH() {

        return h;
    }

    /**
     * Setters are independent, so the order in which fields are set does not matter.
     */
    public void setA(Integer val) {

        this.a = val;
    }

    public void setB(String val) {

        this.b = val;
    }

    public void setC(String val) {

        this.c = val;
    }

    public void setD(Integer val) {

        this.d = val;
    }

    public void setE(String val) {

        this.e = val;
    }

    public void setF(Integer val) {

        this.f = val;
    }

    public void setG(Integer val) {

        this.g = val;
    }

    public void setH(String val) {

        this.h = val;
    }
}

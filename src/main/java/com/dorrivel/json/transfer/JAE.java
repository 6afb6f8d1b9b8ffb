/*
 * Mutable holder of seven Integer and five String values, each with a getter and a setter. There
 * are no defaults, no checks and no links between fields, so any value may be null.
 */
package com.dorrivel.json.transfer;

/**
 * Flat holder of twelve single values, all null until set.
 */
public class JAE {

    /**
     * The Integer fields a, c, e, f, h, i and j return null until set. Reading one into an int
     * without a null check throws a NullPointerException.
     */
    private Integer a;
    /**
     * The String fields b, d, g, k and l take any value, empty or null included, with no trimming.
     */
    private String b;
    private Integer c;
    private String d;
    private Integer e;
    private Integer f;
    private String g;
    private Integer h;
    private Integer i;
    private Integer j;
    private String k;
    private String l;

    /**
     * Comparing two of these getters' results with == compares Integer references, not values,
     * outside the small cached range.
     */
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

    public Integer getE() {

        return e;
    }

    public Integer getF() {

        return f;
    }

    public String getG() {

        return g;
    }

    public Integer getH() {

        return h;
    }

    public Integer getI() {

        return i;
    }

    public Integer getJ() {

        return j;
    }

    public String getK() {

        return k;
    }

    public String getL() {

        return l;
    }

    public void setA(Integer val) {

        this.a = val;
    }

    public void setB(String val) {

        this.b = val;
    }

    public void setC(Integer val) {

        this.c = val;
    }

    public void setD(String val) {

        this.d = val;
    }

    public void setE(Integer val) {

        this.e = val;
    }

    public void setF(Integer val) {

        this.f = val;
    }

    public void setG(String val) {

        this.g = val;
    }

    public void setH(Integer val) {

        this.h = val;
    }

    public void setI(Integer val) {

        this.i = val;
    }

    public void setJ(Integer val) {

        this.j = val;
    }

    public void setK(String val) {

        this.k = val;
    }

    public void setL(String val) {

        this.l = val;
    }
}

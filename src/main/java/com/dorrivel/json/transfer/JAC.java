/*
 * Mutable holder of one JT list, three Integer values and three String values. Each setter stores
 * its argument as given, null included, and each getter returns that same reference.
 */
package com.dorrivel.json.transfer;

import java.util.ArrayList;

/**
 * Holds a list of JT and six single values, all null until set.
 */
public class JAC {

    private String a;
    /**
     * Kept by reference: if the caller changes the list after setLb, the change also shows through
     * getLb.
     */
    private ArrayList<JT> lb;
    /**
     * Boxed, so an unset value unboxed into an int throws a NullPointerException.
     */
    private Integer c;
    private Integer d;
    private Integer e;
    private String f;
    private String g;

    public String getA() {

        return a;
    }

    public ArrayList<JT> getLb() {

        return lb;
    }

    public Integer getC() {

        return c;
    }

    public Integer getD() {

        return d;
    }

    public Integer getE() {

        return e;
    }

    public String getF() {

        return f;
    }

    public String getG() {

        return g;
    }

    public void setA(String val) {

        this.a = val;
    }

    public void setLb(ArrayList<JT> val) {

        this.lb = val;
    }

    public void setC(Integer val) {

        this.c = val;
    }

    public void setD(Integer val) {

        this.d = val;
    }

    public void setE(Integer val) {

        this.e = val;
    }

    public void setF(String val) {

        this.f = val;
    }

    public void setG(String val) {

        this.g = val;
    }
}

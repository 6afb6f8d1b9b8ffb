/*
 * Read-only holder of four primitive doubles, one Integer and four JW lists, exposed through
 * getters only.
 */
package com.dorrivel.json.transfer;

import java.util.ArrayList;

/**
 * Four primitive doubles (0.0 when unset), one Integer and four JW lists.
 */
public class JN {

    /**
     * Being primitive, these cannot tell an unset value from a real 0.0, unlike the boxed e.
     */
    private double a;
    private double b;
    private double c;
    private double d;
    private Integer e;
    /**
     * Each list is null, not empty, when unset, so check for null before iterating.
     */
    private ArrayList<JW> lf;
    private ArrayList<JW> lg;
    private ArrayList<JW> lh;
    private ArrayList<JW> li;

    public double getA() {

        return a;
    }

    public double getB() {

        return b;
    }

    public double getC() {

        return c;
    }

    public double getD() {

        return d;
    }

    public Integer getE() {

        return e;
    }

    public ArrayList<JW> getLf() {

        return lf;
    }

    public ArrayList<JW> getLg() {

        return lg;
    }

    public ArrayList<JW> getLh() {

        return lh;
    }

    public ArrayList<JW> getLi() {

        return li;
    }
}

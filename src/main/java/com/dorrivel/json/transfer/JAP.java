/*
 * Exposes four Integer values, four String values, five JAH lists and one Integer list, through
 * getters only. Without setters, the fields can be filled only by means that bypass the accessors,
 * such as reflection. An instance made with new returns null from every getter.
 */
package com.dorrivel.json.transfer;

import java.util.ArrayList;

/**
 * Flat holder. Five JAH lists, one Integer list and single values, all null until set.
 */
public class JAP {

    private Integer a;
    private Integer b;
    private Integer c;
    /**
     * The five JAH lists ld to lh share one element type but are separate fields; each can be null
     * independently.
     */
    private ArrayList<JAH> ld;
    private ArrayList<JAH> le;
    private ArrayList<JAH> lf;
    private ArrayList<JAH> lg;
    private ArrayList<JAH> lh;
    /**
     * Elements are boxed, and an ArrayList may hold nulls, so unboxing while iterating needs a
     * check.
     */
    private ArrayList<Integer> li;
    private String j;
    private String k;
    private String l;
    private Integer m;
    private String n;

    public Integer getA() {

        return a;
    }

    public Integer getB() {

        return b;
    }

    public Integer getC() {

        return c;
    }

    public ArrayList<JAH> getLd() {

        return ld;
    }

    public ArrayList<JAH> getLe() {

        return le;
    }

    public ArrayList<JAH> getLf() {

        return lf;
    }

    public ArrayList<JAH> getLg() {

        return lg;
    }

    public ArrayList<JAH> getLh() {

        return lh;
    }

    public ArrayList<Integer> getLi() {

        return li;
    }

    public String getJ() {

        return j;
    }

    public String getK() {

        return k;
    }

    public String getL() {

        return l;
    }

    public Integer getM() {

        return m;
    }

    public String getN() {

        return n;
    }
}

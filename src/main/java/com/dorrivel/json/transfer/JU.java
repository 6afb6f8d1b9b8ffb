/*
 * Groups two Integers, a String, a JZ, a primitive double, eight lists of JV and one Integer list,
 * each reached through a getter and setter that read or write the field directly. It shares the a
 * to e fields with JJ and JR but carries fewer lists than either. Lists are held by reference, so
 * the caller and this object see the same changes.
 */
package com.dorrivel.json.transfer;

import java.util.ArrayList;

public class JU {

    private Integer a;
    private String b;
    private Integer c;
    private JZ d;
    /**
     * e is a primitive double, so it starts at 0.0, while every other field here starts as null.
     */
    private double e;
    /**
     * The eight JV lists lf to lm share one element type; a JV keeps ba in the inherited a value
     * through getA/setA.
     */
    private ArrayList<JV> lf;
    private ArrayList<JV> lg;
    private ArrayList<JV> lh;
    private ArrayList<JV> li;
    private ArrayList<JV> lj;
    private ArrayList<JV> lk;
    private ArrayList<JV> ll;
    private ArrayList<JV> lm;
    private ArrayList<Integer> ln;

    public Integer getA() {

        return a;
    }

    public String getB() {

        return b;
    }

    public Integer getC() {

        return c;
    }

    public JZ getD() {

        return d;
    }

    public double getE() {

        return e;
    }

    public ArrayList<JV> getLf() {

        return lf;
    }

    public ArrayList<JV> getLg() {

        return lg;
    }

    public ArrayList<JV> getLh() {

        return lh;
    }

    public ArrayList<JV> getLi() {

        return li;
    }

    public ArrayList<JV> getLj() {

        return lj;
    }

    public ArrayList<JV> getLk() {

        return lk;
    }

    public ArrayList<JV> getLl() {

        return ll;
    }

    public ArrayList<JV> getLm() {

        return lm;
    }

    public ArrayList<Integer> getLn() {

        return ln;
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

    public void setD(JZ val) {

        this.d = val;
    }

    public void setE(double val) {

        this.e = val;
    }

    public void setLf(ArrayList<JV> val) {

        this.lf = val;
    }

    public void setLg(ArrayList<JV> val) {

        this.lg = val;
    }

    public void setLh(ArrayList<JV> val) {

        this.lh = val;
    }

    public void setLi(ArrayList<JV> val) {

        this.li = val;
    }

    public void setLj(ArrayList<JV> val) {

        this.lj = val;
    }

    public void setLk(ArrayList<JV> val) {

        this.lk = val;
    }

    public void setLl(ArrayList<JV> val) {

        this.ll = val;
    }

    public void setLm(ArrayList<JV> val) {

        this.lm = val;
    }

    public void setLn(ArrayList<Integer> val) {

        this.ln = val;
    }
}

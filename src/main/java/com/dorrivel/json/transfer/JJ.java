/*
 * Groups two Integers, a String, a JZ, a primitive double, nine lists of JK and one Integer list,
 * each behind a getter and setter that pass the field through untouched. It shares the a to e
 * layout with JR and JU, but the Integer list ln is not the last field, because the JK list lo
 * follows it. Setters store whatever reference they receive, so a list set here stays shared with
 * the caller.
 */
package com.dorrivel.json.transfer;

import java.util.ArrayList;

public class JJ {

    private Integer a;
    private String b;
    private Integer c;
    private JZ d;
    /**
     * e is a primitive double, so it defaults to 0.0 and setE cannot receive null, whereas every
     * other field here starts as null.
     */
    private double e;
    private ArrayList<JK> lf;
    private ArrayList<JK> lg;
    private ArrayList<JK> lh;
    private ArrayList<JK> li;
    private ArrayList<JK> lj;
    private ArrayList<JK> lk;
    private ArrayList<JK> ll;
    private ArrayList<JK> lm;
    private ArrayList<Integer> ln;
    /**
     * lo has the same JK element type as lf through lm even though it comes after ln.
     */
    private ArrayList<JK> lo;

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

    public ArrayList<JK> getLf() {

        return lf;
    }

    public ArrayList<JK> getLg() {

        return lg;
    }

    public ArrayList<JK> getLh() {

        return lh;
    }

    public ArrayList<JK> getLi() {

        return li;
    }

    public ArrayList<JK> getLj() {

        return lj;
    }

    public ArrayList<JK> getLk() {

        return lk;
    }

    public ArrayList<JK> getLl() {

        return ll;
    }

    public ArrayList<JK> getLm() {

        return lm;
    }

    public ArrayList<Integer> getLn() {

        return ln;
    }

    public ArrayList<JK> getLo() {

        return lo;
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

    public void setLf(ArrayList<JK> val) {

        this.lf = val;
    }

    public void setLg(ArrayList<JK> val) {

        this.lg = val;
    }

    public void setLh(ArrayList<JK> val) {

        this.lh = val;
    }

    public void setLi(ArrayList<JK> val) {

        this.li = val;
    }

    public void setLj(ArrayList<JK> val) {

        this.lj = val;
    }

    public void setLk(ArrayList<JK> val) {

        this.lk = val;
    }

    public void setLl(ArrayList<JK> val) {

        this.ll = val;
    }

    public void setLm(ArrayList<JK> val) {

        this.lm = val;
    }

    public void setLn(ArrayList<Integer> val) {

        this.ln = val;
    }

    public void setLo(ArrayList<JK> val) {

        this.lo = val;
    }
}

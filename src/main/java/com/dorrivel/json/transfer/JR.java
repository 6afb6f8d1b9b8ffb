/*
 * Groups two Integers, a String, a JZ, a primitive double, ten lists of JS and one Integer list,
 * each behind a getter/setter pair with no checks or copies. Its first five fields match JJ and JU
 * in name and type; only the list count and element type differ. Because setters keep the caller's
 * list reference, changes made after setting show through the getters.
 */
package com.dorrivel.json.transfer;

import java.util.ArrayList;

public class JR {

    private Integer a;
    private String b;
    private Integer c;
    private JZ d;
    /**
     * e is a primitive double, so it defaults to 0.0 and is never null, unlike the boxed a and c.
     */
    private double e;
    /**
     * Ten JS lists, lf through lo; a JS reports ba through the inherited getA/setA, so its ba and
     * a are one value.
     */
    private ArrayList<JS> lf;
    private ArrayList<JS> lg;
    private ArrayList<JS> lh;
    private ArrayList<JS> li;
    private ArrayList<JS> lj;
    private ArrayList<JS> lk;
    private ArrayList<JS> ll;
    private ArrayList<JS> lm;
    private ArrayList<JS> ln;
    private ArrayList<JS> lo;
    /**
     * lp holds Integer boxes, so its elements may be null and unboxing one needs a check.
     */
    private ArrayList<Integer> lp;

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

    public ArrayList<JS> getLf() {

        return lf;
    }

    public ArrayList<JS> getLg() {

        return lg;
    }

    public ArrayList<JS> getLh() {

        return lh;
    }

    public ArrayList<JS> getLi() {

        return li;
    }

    public ArrayList<JS> getLj() {

        return lj;
    }

    public ArrayList<JS> getLk() {

        return lk;
    }

    public ArrayList<JS> getLl() {

        return ll;
    }

    public ArrayList<JS> getLm() {

        return lm;
    }

    public ArrayList<JS> getLn() {

        return ln;
    }

    public ArrayList<JS> getLo() {

        return lo;
    }

    public ArrayList<Integer> getLp() {

        return lp;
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

    public void setLf(ArrayList<JS> val) {

        this.lf = val;
    }

    public void setLg(ArrayList<JS> val) {

        this.lg = val;
    }

    public void setLh(ArrayList<JS> val) {

        this.lh = val;
    }

    public void setLi(ArrayList<JS> val) {

        this.li = val;
    }

    public void setLj(ArrayList<JS> val) {

        this.lj = val;
    }

    public void setLk(ArrayList<JS> val) {

        this.lk = val;
    }

    public void setLl(ArrayList<JS> val) {

        this.ll = val;
    }

    public void setLm(ArrayList<JS> val) {

        this.lm = val;
    }

    public void setLn(ArrayList<JS> val) {

        this.ln = val;
    }

    public void setLo(ArrayList<JS> val) {

        this.lo = val;
    }

    public void setLp(ArrayList<Integer> val) {

        this.lp = val;
    }
}

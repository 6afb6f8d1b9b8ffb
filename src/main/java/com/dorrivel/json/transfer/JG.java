/*
 * Carries a mixed record of scalars, a JI, a JZ, nine lists of JH, an Integer list and two
 * Strings, each exposed through a bare getter/setter pair. Lists are stored and returned by
 * reference, never copied, so this object and its callers share them. JJ, JR and JU follow a
 * similar layout but put JZ in d, while here d is a JI and JZ sits in e.
 */
package com.dorrivel.json.transfer;

import java.util.ArrayList;

public class JG {

    private Integer a;
    private String b;
    private Integer c;
    private JI d;
    private JZ e;
    /**
     * f is a primitive double, so it reads 0.0 until set and can never be null, while g beside it
     * is a Double that starts as null and may stay null.
     */
    private double f;
    private Double g;
    /**
     * The nine JH lists differ only by name; a JH reports ba through the inherited getA/setA
     * rather than through a field of its own.
     */
    private ArrayList<JH> lh;
    private ArrayList<JH> li;
    private ArrayList<JH> lj;
    private ArrayList<JH> lk;
    private ArrayList<JH> ll;
    private ArrayList<JH> lm;
    private ArrayList<JH> ln;
    private ArrayList<JH> lo;
    private ArrayList<JH> lp;
    /**
     * lq holds Integer boxes, so its elements may be null, and unboxing such an element throws a
     * NullPointerException.
     */
    private ArrayList<Integer> lq;
    private String r;
    private String s;

    public Integer getA() {

        return a;
    }

    public String getB() {

        return b;
    }

    public Integer getC() {

        return c;
    }

    public JI getD() {

        return d;
    }

    public JZ getE() {

        return e;
    }

    public double getF() {

        return f;
    }

    public Double getG() {

        return g;
    }

    public ArrayList<JH> getLh() {

        return lh;
    }

    public ArrayList<JH> getLi() {

        return li;
    }

    public ArrayList<JH> getLj() {

        return lj;
    }

    public ArrayList<JH> getLk() {

        return lk;
    }

    public ArrayList<JH> getLl() {

        return ll;
    }

    public ArrayList<JH> getLm() {

        return lm;
    }

    public ArrayList<JH> getLn() {

        return ln;
    }

    public ArrayList<JH> getLo() {

        return lo;
    }

    public ArrayList<JH> getLp() {

        return lp;
    }

    public ArrayList<Integer> getLq() {

        return lq;
    }

    public String getR() {

        return r;
    }

    public String getS() {

        return s;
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

    public void setD(JI val) {

        this.d = val;
    }

    public void setE(JZ val) {

        this.e = val;
    }

    public void setF(double val) {

        this.f = val;
    }

    public void setG(Double val) {

        this.g = val;
    }

    public void setLh(ArrayList<JH> val) {

        this.lh = val;
    }

    public void setLi(ArrayList<JH> val) {

        this.li = val;
    }

    public void setLj(ArrayList<JH> val) {

        this.lj = val;
    }

    public void setLk(ArrayList<JH> val) {

        this.lk = val;
    }

    public void setLl(ArrayList<JH> val) {

        this.ll = val;
    }

    public void setLm(ArrayList<JH> val) {

        this.lm = val;
    }

    public void setLn(ArrayList<JH> val) {

        this.ln = val;
    }

    public void setLo(ArrayList<JH> val) {

        this.lo = val;
    }

    public void setLp(ArrayList<JH> val) {

        this.lp = val;
    }

    public void setLq(ArrayList<Integer> val) {

        this.lq = val;
    }

    public void setR(String val) {

        this.r = val;
    }

    public void setS(String val) {

        this.s = val;
    }
}

/*
 * Bundles four nullable Integers, two Strings, six lists of JAH and one list of Integer, each
 * behind a getter/setter pair that reads or writes the field directly. No setter copies or checks
 * its argument, so a caller that keeps a list after passing it in shares it with this object, and
 * later changes show through the getter. Unlike JG, JJ, JR and JU, it has no JZ or double field.
 */
package com.dorrivel.json.transfer;

import java.util.ArrayList;

public class JAG {

    /**
     * All four Integer fields start as null and setters accept null, so callers must check before
     * unboxing.
     */
    private Integer a;
    private Integer b;
    private Integer c;
    private Integer d;
    private String l;
    /**
     * Six lists share the element type JAH; only the field name tells them apart.
     */
    private ArrayList<JAH> le;
    private ArrayList<JAH> lf;
    private ArrayList<JAH> lg;
    private ArrayList<JAH> lh;
    private ArrayList<JAH> li;
    private ArrayList<JAH> lj;
    private ArrayList<Integer> lk;
    private String m;

    public Integer getA() {

        return a;
    }

    public Integer getB() {

        return b;
    }

    public Integer getC() {

        return c;
    }

    public Integer getD() {

        return d;
    }

    public String getL() {

        return l;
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

    public ArrayList<JAH> getLi() {

        return li;
    }

    public ArrayList<JAH> getLj() {

        return lj;
    }

    public ArrayList<Integer> getLk() {

        return lk;
    }

    public String getM() {

        return m;
    }

    public void setA(Integer val) {

        this.a = val;
    }

    public void setB(Integer val) {

        this.b = val;
    }

    public void setC(Integer val) {

        this.c = val;
    }

    public void setD(Integer val) {

        this.d = val;
    }

    public void setL(String val) {

        this.l = val;
    }

    public void setLe(ArrayList<JAH> val) {

        this.le = val;
    }

    public void setLf(ArrayList<JAH> val) {

        this.lf = val;
    }

    public void setLg(ArrayList<JAH> val) {

        this.lg = val;
    }

    public void setLh(ArrayList<JAH> val) {

        this.lh = val;
    }

    public void setLi(ArrayList<JAH> val) {

        this.li = val;
    }

    public void setLj(ArrayList<JAH> val) {

        this.lj = val;
    }

    public void setLk(ArrayList<Integer> val) {

        this.lk = val;
    }

    public void setM(String val) {

        this.m = val;
    }
}

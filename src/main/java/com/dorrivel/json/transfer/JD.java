/*
 * Exposes 46 Integer values and 4 String values through getters only, with no setters. The fields
 * can be set only by means that bypass the accessors, such as reflection. Any getter of an
 * instance made with new returns null.
 */
package com.dorrivel.json.transfer;

/**
 * Flat holder of the 50 client settings a..z and aa..ax, all null until set.
 */
public class JD {

    /**
     * The Integer fields a to v come first, then the four Strings, then the two-letter Integer
     * fields aa to ax.
     */
    private Integer a;
    private Integer b;
    private Integer c;
    private Integer d;
    private Integer e;
    private Integer f;
    private Integer g;
    private Integer h;
    private Integer i;
    private Integer j;
    private Integer k;
    private Integer l;
    private Integer m;
    private Integer n;
    private Integer o;
    private Integer p;
    private Integer q;
    private Integer r;
    private Integer s;
    private Integer t;
    private Integer u;
    private Integer v;
    /**
     * w, x, y and z are the only String fields; every other field in this class is an Integer.
     */
    private String w;
    private String x;
    private String y;
    private String z;
    /**
     * The names go on after z as aa, ab and so on up to ax, and each one has its own getter in the
     * same order below.
     */
    private Integer aa;
    private Integer ab;
    private Integer ac;
    private Integer ad;
    private Integer ae;
    private Integer af;
    private Integer ag;
    private Integer ah;
    private Integer ai;
    private Integer aj;
    private Integer ak;
    private Integer al;
    private Integer am;
    private Integer an;
    private Integer ao;
    private Integer ap;
    private Integer aq;
    private Integer ar;
    private Integer as;
    private Integer at;
    private Integer au;
    private Integer av;
    private Integer aw;
    private Integer ax;

    /**
     * Each Integer getter returns null when its value is unset, so a test like getA() == 1 unboxes
     * it and throws a NullPointerException. Comparing two results with == compares references, not
     * values.
     */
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

    public Integer getE() {

        return e;
    }

    public Integer getF() {

        return f;
    }

    public Integer getG() {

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

    public Integer getK() {

        return k;
    }

    public Integer getL() {

        return l;
    }

    public Integer getM() {

        return m;
    }

    public Integer getN() {

        return n;
    }

    public Integer getO() {

        return o;
    }

    public Integer getP() {

        return p;
    }

    public Integer getQ() {

        return q;
    }

    public Integer getR() {

        return r;
    }

    public Integer getS() {

        return s;
    }

    public Integer getT() {

        return t;
    }

    public Integer getU() {

        return u;
    }

    public Integer getV() {

        return v;
    }

    /**
     * The String getters may return null as well as an empty string; the two cases are not merged.
     */
    public String getW() {

        return w;
    }

    public String getX() {

        return x;
    }

    public String getY() {

        return y;
    }

    public String getZ() {

        return z;
    }

    /**
     * The getters of the two-letter fields follow the usual bean naming, so aa becomes getAa and
     * ax becomes getAx.
     */
    public Integer getAa() {

        return aa;
    }

    public Integer getAb() {

        return ab;
    }

    public Integer getAc() {

        return ac;
    }

    public Integer getAd() {

        return ad;
    }

    public Integer getAe() {

        return ae;
    }

    public Integer getAf() {

        return af;
    }

    public Integer getAg() {

        return ag;
    }

    public Integer getAh() {

        return ah;
    }

    public Integer getAi() {

        return ai;
    }

    public Integer getAj() {

        return aj;
    }

    public Integer getAk() {

        return ak;
    }

    public Integer getAl() {

        return al;
    }

    public Integer getAm() {

        return am;
    }

    public Integer getAn() {

        return an;
    }

    public Integer getAo() {

        return ao;
    }

    public Integer getAp() {

        return ap;
    }

    public Integer getAq() {

        return aq;
    }

    public Integer getAr() {

        return ar;
    }

    public Integer getAs() {

        return as;
    }

    public Integer getAt() {

        return at;
    }

    public Integer getAu() {

        return au;
    }

    public Integer getAv() {

        return av;
    }

    public Integer getAw() {

        return aw;
    }

    /**
     * The last getter. A new field needs its own getter as well, since the class offers no other
     * way to read a value.
     */
    public Integer getAx() {

        return ax;
    }
}

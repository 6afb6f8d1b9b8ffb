/*
 * Mutable holder of one String, three Integer values and one Date, with a getter and setter for
 * each.
 */
package com.dorrivel.json.transfer;

import java.util.Date;

/**
 * Flat holder of five single values, all null until set.
 */
public class JAF {

    private String a;
    private Integer b;
    /**
     * Date is mutable and stored by reference, so changing the passed Date later also changes what
     * getC returns.
     */
    private Date c;
    private Integer d;
    private Integer e;

    public String getA() {

        return a;
    }

    public Integer getB() {

        return b;
    }

    public Date getC() {

        return c;
    }

    public Integer getD() {

        return d;
    }

    public Integer getE() {

        return e;
    }

    public void setA(String val) {

        this.a = val;
    }

    public void setB(Integer val) {

        this.b = val;
    }

    public void setC(Date val) {

        this.c = val;
    }

    public void setD(Integer val) {

        this.d = val;
    }

    public void setE(Integer val) {

        this.e = val;
    }
}

/*
 * Mutable holder of one String, one Date and two Integer values, each with a getter and setter.
 */
package com.dorrivel.json.transfer;

import java.util.Date;

/**
 * Flat holder of four single values, all null until set.
 */
public class JX {

    private String a;
    /**
     * Stored by reference: changing the Date passed to setB afterwards also changes this holder.
     */
    private Date b;
    private Integer c;
    private Integer d;

    public String getA() {

        return a;
    }

    public Date getB() {

        return b;
    }

    public Integer getC() {

        return c;
    }

    public Integer getD() {

        return d;
    }

    public void setA(String val) {

        this.a = val;
    }

    public void setB(Date val) {

        this.b = val;
    }

    /**
     * c and d are boxed Integers and stay null until set.
     */
    public void setC(Integer val) {

        this.c = val;
    }

    public void setD(Integer val) {

        this.d = val;
    }
}

/*
 * Pairs a nullable Integer with a list of JW; JZ keeps a list of these, so this sits one level
 * below JZ.
 */
package com.dorrivel.json.transfer;

import java.util.ArrayList;

public class JAB {

    private Integer a;
    private ArrayList<JW> lb;

    public Integer getA() {

        return a;
    }

    public ArrayList<JW> getLb() {

        return lb;
    }

    public void setA(Integer val) {

        this.a = val;
    }

    public void setLb(ArrayList<JW> val) {

        this.lb = val;
    }
}

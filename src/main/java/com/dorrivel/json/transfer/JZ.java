/*
 * Pairs a nullable Integer a with a list of JAB; JG, JJ, JR and JU each keep one JZ.
 */
package com.dorrivel.json.transfer;

import java.util.ArrayList;

public class JZ {

    private Integer a;
    private ArrayList<JAB> lb;

    public Integer getA() {

        return a;
    }

    public ArrayList<JAB> getLb() {

        return lb;
    }

    public void setA(Integer val) {

        this.a = val;
    }

    public void setLb(ArrayList<JAB> val) {

        this.lb = val;
    }
}

/*
 * Wraps a single JAI list, returned and stored as the same reference.
 */
package com.dorrivel.json.transfer;

import java.util.ArrayList;

public class JAJ {

    private ArrayList<JAI> a;

    public ArrayList<JAI> getA() {

        return a;
    }

    public void setA(ArrayList<JAI> val) {

        this.a = val;
    }
}

/*
 * Wraps one list of Strings, stored and returned as the caller's reference without copying.
 */
package com.dorrivel.json.transfer;

import java.util.ArrayList;

public class JY {

    private ArrayList<String> la;

    public ArrayList<String> getLa() {

        return la;
    }

    public void setLa(ArrayList<String> val) {

        this.la = val;
    }
}

/*
 * Pairs a nullable Integer b with a list of Strings; JM holds four of these, one in each of its
 * fields.
 */
package com.dorrivel.json.transfer;

import java.util.List;

public class JL {

    private Integer b;
    private List<String> la;

    public Integer getB() {

        return b;
    }

    public List<String> getLa() {

        return la;
    }

    public void setB(Integer val) {

        this.b = val;
    }

    public void setLa(List<String> val) {

        this.la = val;
    }
}

package com.dorrivel.json.transfer;

/**
 * Holds one Integer and one String, both null until set.
 */
public class JI {

    /**
     * No setters; both fields stay null unless filled by reflection.
     */
    private Integer a;
    private String b;

    public Integer getA() {

        return a;
    }

    public String getB() {

        return b;
    }
}

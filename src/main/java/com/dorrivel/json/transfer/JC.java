package com.dorrivel.json.transfer;

/**
 * Holds a nested JA and six single values, all null until set.
 */
public class JC {

    /**
     * No setters. The fields, the nested one included, stay null unless filled by reflection.
     */
    private Integer a;
    private String b;
    private JA c;
    private Integer d;
    private Integer e;
    private String f;
    private String g;

    public Integer getA() {

        return a;
    }

    public String getB() {

        return b;
    }

    /**
     * Returns the nested object itself, not a copy.
     */
    public JA getC() {

        return c;
    }

    public Integer getD() {

        return d;
    }

    public Integer getE() {

        return e;
    }

    public String getF() {

        return f;
    }

    public String getG() {

        return g;
    }
}

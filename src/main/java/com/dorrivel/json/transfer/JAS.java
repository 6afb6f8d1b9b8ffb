package com.dorrivel.json.transfer;

/**
 * Common fields of the item classes JH, JK, JS, JV and JAH. Every field is null until set.
 */
public class JAS {

    private Integer a;
    private String b;
    private Integer c;
    private Integer d;
    private Integer e;
    private Integer f;
    private Integer g;

    public Integer getA() {

        return a;
    }

    public String getB() {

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

    /**
     * This is the only setter. b to g have none, and subclasses cannot reach the private fields,
     * so only reflection fills them.
     */
    public void setA(Integer val) {

        this.a = val;
    }
}

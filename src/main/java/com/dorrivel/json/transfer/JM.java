/*
 * Holds four independent JL references, a to d, with plain accessors. Nothing links the fields, so
 * the same JL may be set in several of them and is then shared.
 */
package com.dorrivel.json.transfer;

public class JM {

    private JL a;
    private JL b;
    private JL c;
    private JL d;

    public JL getA() {

        return a;
    }

    public JL getB() {

        return b;
    }

    public JL getC() {

        return c;
    }

    public JL getD() {

        return d;
    }

    public void setA(JL val) {

        this.a = val;
    }

    public void setB(JL val) {

        this.b = val;
    }

    public void setC(JL val) {

        this.c = val;
    }

    public void setD(JL val) {

        this.d = val;
    }
}

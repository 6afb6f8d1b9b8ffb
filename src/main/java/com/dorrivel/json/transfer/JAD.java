/*
 * Extends JA, so besides its own JAE and JAF list it carries JA's three lists through the
 * inherited accessors.
 */
package com.dorrivel.json.transfer;

import java.util.List;

public class JAD extends JA {

    private JAE aa;
    private List<JAF> lab;

    public JAE getAa() {

        return aa;
    }

    public List<JAF> getLab() {

        return lab;
    }

    public void setAa(JAE val) {

        this.aa = val;
    }

    public void setLab(List<JAF> val) {

        this.lab = val;
    }
}

/*
 * Stores ba in its own field, whereas JH, JS and JV forward ba to getA/setA.
 */
package com.dorrivel.json.transfer;

public class JK extends JAS {

    private Integer ba;

    public Integer getBa() {

        return ba;
    }

    /**
     * Null passes through.
     */
    public void setBa(Integer val) {

        this.ba = val;
    }

}

package com.dorrivel.json.transfer;

/**
 * Adds the ba accessors on top of JAS.
 */
public class JS extends JAS {

    // ba maps to a (getBa/setBa -> getA/setA)
    public Integer getBa() {

        return getA();
    }

    /**
     * Forwards to setA, including null.
     */
    public void setBa(Integer val) {

        setA(val);
    }

}

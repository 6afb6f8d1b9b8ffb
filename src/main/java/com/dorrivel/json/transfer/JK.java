package com.dorrivel.json.transfer;

/**
 * Adds the ba accessors on top of JAS.
 */
public class JK extends JAS {

    // ba maps to a (getBa/setBa -> getA/setA)
    public Integer getBa() {

        return getA();
    }

    /**
     * Delegates to setA. Null passes through.
     */
    public void setBa(Integer val) {

        setA(val);
    }

}

package com.dorrivel.json.transfer;

/**
 * Adds the ba accessors on top of JAS.
 */
public class JV extends JAS {

    // ba maps to a (getBa/setBa -> getA/setA)
    public Integer getBa() {

        return getA();
    }

    /**
     * Same as setA. Null is passed through.
     */
    public void setBa(Integer val) {

        setA(val);
    }

}

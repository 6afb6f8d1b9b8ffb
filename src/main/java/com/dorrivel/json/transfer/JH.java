package com.dorrivel.json.transfer;

/**
 * Adds the ba accessors on top of JAS.
 */
public class JH extends JAS {

    // ba maps to a (getBa/setBa -> getA/setA)
    public Integer getBa() {

        return getA();
    }

    /**
     * Same as calling setA. Null is passed straight through.
     */
    public void setBa(Integer val) {

        setA(val);
    }

}

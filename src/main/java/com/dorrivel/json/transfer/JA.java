/*
 * Holds three lists behind plain getter/setter pairs with no logic between them; JAD extends it,
 * so every JAD also carries these lists.
 */
package com.dorrivel.json.transfer;

import java.util.List;

public class JA {

    private List<JX> la;
    private List<JX> lc;
    private List<String> ld;

    public List<JX> getLa() {

        return la;
    }

    public List<JX> getLc() {

        return lc;
    }

    public List<String> getLd() {

        return ld;
    }

    public void setLa(List<JX> val) {

        this.la = val;
    }

    public void setLc(List<JX> val) {

        this.lc = val;
    }

    public void setLd(List<String> val) {

        this.ld = val;
    }
}

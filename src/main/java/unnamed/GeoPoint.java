/*
 * Carries an account id and a list of PageData accounts; setAccounts keeps the caller's list
 * reference, which getAccounts returns.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Location (JZ).
 */
public class GeoPoint {

    private Integer accountId;
    private ArrayList<PageData> accounts;

    public ArrayList<PageData> getAccounts() {

        return accounts;
    }

    public void setAccountId(Integer val) {

        this.accountId = val;
    }

    public void setAccounts(ArrayList<PageData> val) {

        this.accounts = val;
    }
}

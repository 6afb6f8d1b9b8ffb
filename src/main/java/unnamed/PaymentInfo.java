/*
 * Holds one job-title page: an id, a title, an amount, a GeoPoint location, a double rate, nine
 * lists of PaymentItem entries, and one list of Integer skill levels. Each setter stores the
 * reference it is given, so a list passed in stays shared with its caller, and later changes to
 * that list show through the matching getter. Every boxed field and every list stays null until
 * its setter runs. The page is filled field by field with no required order, and reading a field
 * before it is set returns null.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Job-title page (JJ).
 */
public class PaymentInfo {

    private Integer id;
    private String title;
    private Integer amount;
    private GeoPoint location;
    /**
     * Primitive, unlike the boxed fields around it, so it can never be null and reads 0.0 until
     * setRate is called.
     */
    private double rate;
    /**
     * PaymentItem extends BaseItem and adds a count, so each entry carries BaseItem's data plus
     * that count.
     */
    private ArrayList<PaymentItem> companies;
    private ArrayList<PaymentItem> schools;
    private ArrayList<PaymentItem> chartItems;
    private ArrayList<PaymentItem> relatedItems;
    private ArrayList<PaymentItem> skills;
    private ArrayList<PaymentItem> vouchers;
    private ArrayList<PaymentItem> coupons;
    private ArrayList<PaymentItem> points;
    /**
     * The only list here of plain Integer values rather than PaymentItem entries.
     */
    private ArrayList<Integer> skillLevels;
    private ArrayList<PaymentItem> notes;

    public Integer getId() {

        return id;
    }

    public String getTitle() {

        return title;
    }

    public ArrayList<PaymentItem> getCompanies() {

        return companies;
    }


    public ArrayList<PaymentItem> getSchools() {

        return schools;
    }


    public ArrayList<PaymentItem> getChartItems() {

        return chartItems;
    }


    public ArrayList<PaymentItem> getRelatedItems() {

        return relatedItems;
    }


    public ArrayList<PaymentItem> getSkills() {

        return skills;
    }


    public ArrayList<PaymentItem> getVouchers() {

        return vouchers;
    }

    public ArrayList<PaymentItem> getCoupons() {

        return coupons;
    }

    public ArrayList<PaymentItem> getPoints() {

        return points;
    }

    public ArrayList<Integer> getSkillLevels() {

        return skillLevels;
    }

    public ArrayList<PaymentItem> getNotes() {

        return notes;
    }

    /**
     * The one-line setters behave exactly like the block-bodied ones: each is a plain assignment
     * with no check.
     */
    public void setId(Integer val) { this.id = val; }

    public void setTitle(String val) { this.title = val; }

    public void setAmount(Integer val) {

        this.amount = val;
    }

    public void setLocation(GeoPoint val) {

        this.location = val;
    }

    public void setRate(double val) {

        this.rate = val;
    }

    /**
     * Passing null is accepted, and getCompanies then returns null, so callers that iterate must
     * check for it.
     */
    public void setCompanies(ArrayList<PaymentItem> val) { this.companies = val; }

    public void setSchools(ArrayList<PaymentItem> val) { this.schools = val; }

    public void setChartItems(ArrayList<PaymentItem> val) { this.chartItems = val; }

    public void setRelatedItems(ArrayList<PaymentItem> val) { this.relatedItems = val; }

    public void setSkills(ArrayList<PaymentItem> val) { this.skills = val; }

    public void setVouchers(ArrayList<PaymentItem> val) {

        this.vouchers = val;
    }

    public void setCoupons(ArrayList<PaymentItem> val) {

        this.coupons = val;
    }

    public void setPoints(ArrayList<PaymentItem> val) {

        this.points = val;
    }

    public void setSkillLevels(ArrayList<Integer> val) { this.skillLevels = val; }

    public void setNotes(ArrayList<PaymentItem> val) {

        this.notes = val;
    }
}

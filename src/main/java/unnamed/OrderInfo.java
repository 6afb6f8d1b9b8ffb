/*
 * Holds a company page: id, name, quantity, a nested ContactDetail and GeoPoint, a weight and
 * price, nine OrderItem lists, a list of tag types and two text fields. Every setter keeps the
 * reference or value it is given, and each getter hands back that same object, so the lists stay
 * shared with whoever built them.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Company page (JG).
 */
public class OrderInfo {

    private Integer id;
    private String name;
    private Integer quantity;
    /**
     * contact and location point at the passed objects themselves; no copy is taken.
     */
    private ContactDetail contact;
    private GeoPoint location;
    /**
     * weight is a primitive double that reads 0.0 when unset, while price is a boxed Double that
     * stays null, so a missing price can be told from a zero one but a missing weight cannot.
     */
    private double weight;
    private Double price;
    /**
     * Each OrderItem list is null until its setter runs; a getter called first returns null, not
     * an empty list.
     */
    private ArrayList<OrderItem> tags;
    private ArrayList<OrderItem> schools;
    private ArrayList<OrderItem> jobTitles;
    private ArrayList<OrderItem> companies;
    private ArrayList<OrderItem> minSalaries;
    private ArrayList<OrderItem> relatedCompanies;
    private ArrayList<OrderItem> maxSalaries;
    private ArrayList<OrderItem> credits;
    private ArrayList<OrderItem> adjustments;
    /**
     * Holds plain Integers, and nothing here ties its size to any of the OrderItem lists.
     */
    private ArrayList<Integer> tagTypes;
    private String displayName;
    private String note;

    public Integer getId() {

        return id;
    }

    public String getName() {

        return name;
    }

    public ArrayList<OrderItem> getTags() {

        return tags;
    }


    public ArrayList<OrderItem> getSchools() {

        return schools;
    }


    public ArrayList<OrderItem> getJobTitles() {

        return jobTitles;
    }


    public ArrayList<OrderItem> getCompanies() {

        return companies;
    }


    public ArrayList<OrderItem> getMinSalaries() {

        return minSalaries;
    }


    public ArrayList<OrderItem> getRelatedCompanies() {

        return relatedCompanies;
    }


    public ArrayList<OrderItem> getMaxSalaries() {

        return maxSalaries;
    }


    public ArrayList<OrderItem> getCredits() {

        return credits;
    }

    public ArrayList<OrderItem> getAdjustments() {

        return adjustments;
    }

    public ArrayList<Integer> getTagTypes() {

        return tagTypes;
    }


    public String getDisplayName() {

        return displayName;
    }

    public void setId(Integer val) { this.id = val; }

    public void setName(String val) { this.name = val; }

    public void setQuantity(Integer val) {

        this.quantity = val;
    }

    public void setContact(ContactDetail val) {

        this.contact = val;
    }

    public void setLocation(GeoPoint val) {

        this.location = val;
    }

    public void setWeight(double val) {

        this.weight = val;
    }

    public void setPrice(Double val) {

        this.price = val;
    }

    public void setTags(ArrayList<OrderItem> val) { this.tags = val; }

    public void setSchools(ArrayList<OrderItem> val) { this.schools = val; }

    public void setJobTitles(ArrayList<OrderItem> val) { this.jobTitles = val; }

    public void setCompanies(ArrayList<OrderItem> val) { this.companies = val; }

    public void setMinSalaries(ArrayList<OrderItem> val) { this.minSalaries = val; }

    public void setRelatedCompanies(ArrayList<OrderItem> val) { this.relatedCompanies = val; }

    public void setMaxSalaries(ArrayList<OrderItem> val) { this.maxSalaries = val; }

    public void setCredits(ArrayList<OrderItem> val) {

        this.credits = val;
    }

    public void setAdjustments(ArrayList<OrderItem> val) {

        this.adjustments = val;
    }

    /**
     * Keeps the caller's list, so clearing it later empties what getTagTypes returns.
     */
    public void setTagTypes(ArrayList<Integer> val) { this.tagTypes = val; }

    public void setDisplayName(String val) { this.displayName = val; }

    public void setNote(String val) {

        this.note = val;
    }
}

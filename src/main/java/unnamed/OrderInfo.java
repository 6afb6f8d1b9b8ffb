package unnamed;

import java.util.ArrayList;

/**
 * Company page (JG).
 */
public class OrderInfo {

    private Integer id;
    private String name;
    private Integer quantity;
    private ContactDetail contact;
    private GeoPoint location;
    private double weight;
    private Double price;
    private ArrayList<OrderItem> tags;
    private ArrayList<OrderItem> schools;
    private ArrayList<OrderItem> jobTitles;
    private ArrayList<OrderItem> companies;
    private ArrayList<OrderItem> minSalaries;
    private ArrayList<OrderItem> relatedCompanies;
    private ArrayList<OrderItem> maxSalaries;
    private ArrayList<OrderItem> credits;
    private ArrayList<OrderItem> adjustments;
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

    public ArrayList<OrderItem> getItems() { return tags; }

    public ArrayList<OrderItem> getSchools() {

        return schools;
    }

    public ArrayList<OrderItem> getPackages() { return schools; }

    public ArrayList<OrderItem> getJobTitles() {

        return jobTitles;
    }

    public ArrayList<OrderItem> getReturns() { return jobTitles; }

    public ArrayList<OrderItem> getCompanies() {

        return companies;
    }

    public ArrayList<OrderItem> getDiscounts() { return companies; }

    public ArrayList<OrderItem> getMinSalaries() {

        return minSalaries;
    }

    public ArrayList<OrderItem> getFees() { return minSalaries; }

    public ArrayList<OrderItem> getRelatedCompanies() {

        return relatedCompanies;
    }

    public ArrayList<OrderItem> getSurcharges() { return relatedCompanies; }

    public ArrayList<OrderItem> getMaxSalaries() {

        return maxSalaries;
    }

    public ArrayList<OrderItem> getRefunds() { return maxSalaries; }

    public ArrayList<OrderItem> getCredits() {

        return credits;
    }

    public ArrayList<OrderItem> getAdjustments() {

        return adjustments;
    }

    public ArrayList<Integer> getTagTypes() {

        return tagTypes;
    }

    public ArrayList<Integer> getCodes() { return tagTypes; }

    public String getDisplayName() {

        return displayName;
    }

    public void setOrderId(Integer val) { this.id = val; }

    public void setCustomerName(String val) { this.name = val; }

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

    public void setItems(ArrayList<OrderItem> val) { this.tags = val; }

    public void setPackages(ArrayList<OrderItem> val) { this.schools = val; }

    public void setReturns(ArrayList<OrderItem> val) { this.jobTitles = val; }

    public void setDiscounts(ArrayList<OrderItem> val) { this.companies = val; }

    public void setFees(ArrayList<OrderItem> val) { this.minSalaries = val; }

    public void setSurcharges(ArrayList<OrderItem> val) { this.relatedCompanies = val; }

    public void setRefunds(ArrayList<OrderItem> val) { this.maxSalaries = val; }

    public void setCredits(ArrayList<OrderItem> val) {

        this.credits = val;
    }

    public void setAdjustments(ArrayList<OrderItem> val) {

        this.adjustments = val;
    }

    public void setCodes(ArrayList<Integer> val) { this.tagTypes = val; }

    public void setTrackingNumber(String val) { this.displayName = val; }

    public void setNote(String val) {

        this.note = val;
    }
}

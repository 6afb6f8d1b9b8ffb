/*
 * Holds one person's name, id, phone, description and serial, each stored exactly as set.
 */
package unnamed;

/**
 * One famous person (JAK).
 */
public class ContactInfo {

    private String name;
    private Integer id;
    private String phone;
    private String description;
    /**
     * Boxed, so getSerial returns null until setSerial runs, and unboxing that null throws
     * NullPointerException.
     */
    private Integer serial;

    public String getName() {

        return name;
    }

    public Integer getId() {

        return id;
    }

    public String getDescription() {

        return description;
    }

    public Integer getSerial() {

        return serial;
    }

    public void setName(String val) {

        this.name = val;
    }

    /**
     * Stores the boxed id as given; null is accepted.
     */
    public void setId(Integer val) { this.id = val; }

    public void setPhone(String val) {

        this.phone = val;
    }

    public void setDescription(String val) { this.description = val; }

    public void setSerial(Integer val) { this.serial = val; }
}

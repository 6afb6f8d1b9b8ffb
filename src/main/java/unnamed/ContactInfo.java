package unnamed;

/**
 * One famous person (JAK). Age is the id, address the description.
 */
public class ContactInfo {

    private String name;
    private Integer id;
    private String phone;
    private String description;
    private Integer serial;

    public String getName() {

        return name;
    }

    public Integer getId() {

        return id;
    }

    public Integer getAge() { return id; }

    public String getDescription() {

        return description;
    }

    public String getAddress() { return description; }

    public Integer getSerial() {

        return serial;
    }

    public void setName(String val) {

        this.name = val;
    }

    public void setAge(Integer val) { this.id = val; }

    public void setPhone(String val) {

        this.phone = val;
    }

    public void setAddress(String val) { this.description = val; }

    public void setScore(Integer val) { this.serial = val; }
}

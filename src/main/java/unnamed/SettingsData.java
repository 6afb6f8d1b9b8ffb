/*
 * Holds the user-info block with twelve boxed fields, each paired with a getter and a setter that
 * store and return the value unchanged. Every field is null until its setter runs, so callers
 * unboxing flags, count or the other Integers must handle null. No field depends on another, and
 * setters can be called in any order.
 */
package unnamed;

/**
 * User info (JAE). Flags bit 0 marks a completed profile.
 */
public class SettingsData {

    private Integer id;
    private String userName;
    private Integer count;
    private String region;
    private Integer color;
    private Integer size;
    private String owner;
    /**
     * Read as a bit set. For example, 5 (binary 101) has bit 0 set, while 4 (binary 100) does not.
     * A null value has no bits and cannot be tested until it is set.
     */
    private Integer flags;
    private Integer weight;
    /**
     * A separate Integer from flags; this class assigns no meaning to its bits.
     */
    private Integer recommendFlags;
    private String note;
    private String account;

    public Integer getId() {

        return id;
    }

    public String getUserName() {

        return userName;
    }

    public Integer getCount() {

        return count;
    }

    public String getRegion() {

        return region;
    }

    public Integer getColor() {

        return color;
    }

    public Integer getSize() {

        return size;
    }

    public String getOwner() {

        return owner;
    }

    public Integer getFlags() {

        return flags;
    }

    public Integer getWeight() {

        return weight;
    }

    public Integer getRecommendFlags() {

        return recommendFlags;
    }

    public String getNote() {

        return note;
    }

    public String getAccount() {

        return account;
    }

    public void setId(Integer val) {

        this.id = val;
    }

    public void setUserName(String val) {

        this.userName = val;
    }

    public void setCount(Integer val) {

        this.count = val;
    }

    public void setRegion(String val) {

        this.region = val;
    }

    public void setColor(Integer val) {

        this.color = val;
    }

    public void setSize(Integer val) {

        this.size = val;
    }

    public void setOwner(String val) {

        this.owner = val;
    }

    /**
     * A plain assignment with no masking, so any bit pattern, including a negative one, is stored
     * as given.
     */
    public void setFlags(Integer val) { this.flags = val; }

    public void setWeight(Integer val) {

        this.weight = val;
    }

    public void setRecommendFlags(Integer val) {

        this.recommendFlags = val;
    }

    public void setNote(String val) {

        this.note = val;
    }

    public void setAccount(String val) {

        this.account = val;
    }
}

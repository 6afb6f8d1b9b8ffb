package unnamed;

/**
 * Fields shared by the item classes; JAS on the wire (a id, b name, c type, d category,
 * e value, f sku, g size).
 */
public class BaseItem {

    /**
     * These are Integer, not int, so an absent value stays null and any getter here may return
     * null.
     */
    private Integer id;
    private String name;
    private Integer type;
    private Integer category;
    private Integer value;
    private Integer sku;
    private Integer size;

    public Integer getId() {

        return id;
    }

    public String getName() {

        return name;
    }

    public Integer getType() {

        return type;
    }

    public Integer getCategory() {

        return category;
    }

    /**
     * Returns the category field; there is no separate color value.
     */
    public Integer getColor() { return category; }

    public Integer getValue() {

        return value;
    }

    public void setId(Integer val) { this.id = val; }

    public void setName(String val) { this.name = val; }

    public void setType(Integer val) { this.type = val; }

    public void setCategory(Integer val) { this.category = val; }

    public void setValue(Integer val) { this.value = val; }

    public void setSku(Integer val) {

        this.sku = val;
    }

    public void setSize(Integer val) {

        this.size = val;
    }
}

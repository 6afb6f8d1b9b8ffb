/*
 * Stores one point of a location or score region: an id, a tag, an order, a name, a Double radius
 * and a priority. All are boxed, so each stays null until its setter runs, and the setters assign
 * with no checks.
 */
package unnamed;

/**
 * Point of a location or score region (JW).
 */
public class RegionPoint {

    private Integer id;
    private String tag;
    private Integer order;
    private String name;
    private Double radius;
    private Integer priority;

    public void setId(Integer val) {

        this.id = val;
    }

    public void setTag(String val) {

        this.tag = val;
    }

    public void setOrder(Integer val) {

        this.order = val;
    }

    public void setName(String val) {

        this.name = val;
    }

    public void setRadius(Double val) {

        this.radius = val;
    }

    public void setPriority(Integer val) {

        this.priority = val;
    }
}

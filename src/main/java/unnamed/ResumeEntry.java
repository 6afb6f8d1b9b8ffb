/*
 * Represents one resume line with a name, an Integer type and a Date, plus an id and a weight that
 * are set separately. The constructors chain: the two-argument form fills the date, and the
 * no-argument form leaves every field null for setter-based filling. Equality and hashing look
 * only at name and type, as equals and hashCode below show.
 */
package unnamed;

import java.util.Date;

/**
 * One resume line (JAF): name, tag type and date. Equal when name and type are equal.
 */
public class ResumeEntry {

    private String name;
    private Integer type;
    private Date date;
    private Integer id;
    private Integer weight;

    public ResumeEntry() {
    }

    public ResumeEntry(String name, Integer type) {
        // Stamps the current time, so two entries built this way a moment apart carry different
        // dates.
        this(name, type, new Date());
    }

    public ResumeEntry(String name, Integer type, Date date) {
        this.name = name;
        this.type = type;
        this.date = date;
    }

    public String getName() {

        return name;
    }

    public Integer getType() {

        return type;
    }

    public Date getDate() {

        return date;
    }

    public Integer getId() {

        return id;
    }

    public Integer getWeight() {

        return weight;
    }

    public void setName(String val) { this.name = val; }

    public void setType(Integer val) { this.type = val; }

    public void setDate(Date val) { this.date = val; }

    public void setId(Integer val) { this.id = val; }

    public void setWeight(Integer val) {

        this.weight = val;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResumeEntry))
            return false;
        ResumeEntry e = (ResumeEntry) o;
        // Each side is compared null-safely; date, id and weight are ignored, so the same name and
        // type on different dates count as equal.
        return (name == null ? e.name == null : name.equals(e.name))
                && (type == null ? e.type == null : type.equals(e.type));
    }

    @Override
    public int hashCode() {
        // Hashes the name only. This stays consistent with equals, since equal entries share a
        // name, but entries that differ only in type share a hash.
        return name == null ? 0 : name.hashCode();
    }
}

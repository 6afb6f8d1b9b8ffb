/*
 * Records one tag with a name, an optional date, a kind id and a marker type. The constructors
 * chain into the four-argument one: the three-argument date form leaves type null, and the int
 * form leaves date null. Equality compares name, id and type null-safely through same, while the
 * hash mixes only name and id.
 */
package unnamed;

import java.util.Date;

/**
 * A followed, liked or visited tag (JX). Id is the tag kind (1176, 1177, 1179, 1180, 9),
 * type the marker (1217 follow, 1218 like). Equal when name, id and type are equal.
 */
public class TagInfo {

    private String name;
    private Date date;
    private Integer id;
    private Integer type;

    public TagInfo() {
    }

    public TagInfo(String name, Date date, Integer id) {
        this(name, date, id, null);
    }

    public TagInfo(String name, Date date, Integer id, Integer type) {
        this.name = name;
        this.date = date;
        this.id = id;
        this.type = type;
    }

    public TagInfo(String name, int id, int type) {
        // Boxes the primitives, so this form never yields a null id or type.
        this(name, null, Integer.valueOf(id), Integer.valueOf(type));
    }

    public String getName() {

        return name;
    }

    public Date getDate() { return date; }

    public Integer getId() {

        return id;
    }

    public Integer getType() {

        return type;
    }

    public void setName(String val) { this.name = val; }

    public void setDate(Date val) { this.date = val; }

    public void setId(Integer val) { this.id = val; }

    public void setType(Integer val) { this.type = val; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TagInfo))
            return false;
        TagInfo t = (TagInfo) o;
        // Date is ignored, so a visit recorded on two dates is one equal tag.
        return same(name, t.name) && same(id, t.id) && same(type, t.type);
    }

    @Override
    public int hashCode() {
        // Type is left out of the hash, so a follow and a like of one tag share a bucket but stay
        // unequal. Example: a null name with id 9 hashes to 0*31+9 = 9.
        return (name == null ? 0 : name.hashCode()) * 31 + (id == null ? 0 : id.hashCode());
    }

    private static boolean same(Object a, Object b) {
        // Null equals only null; otherwise defers to the first value's equals.
        return a == null ? b == null : a.equals(b);
    }
}

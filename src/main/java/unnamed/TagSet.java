/*
 * Holds one recommended tag set: a list of string values and a version, both null until set.
 */
package unnamed;

import java.util.List;

/**
 * One set of recommended tags (JL).
 */
public class TagSet {

    private List<String> values;
    private Integer version;

    public List<String> getValues() {

        return values;
    }

    public void setValues(List<String> val) { this.values = val; }

    public void setVersion(Integer val) {

        this.version = val;
    }
}

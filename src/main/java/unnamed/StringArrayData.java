/*
 * Wraps one list of strings. getTags and toStringList return the same stored reference, and the
 * no-argument constructor leaves it null.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A list of strings (JY).
 */
public class StringArrayData {

    private ArrayList<String> tags;

    public StringArrayData() {
    }

    public StringArrayData(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<String> getTags() {

        return tags;
    }

    public ArrayList<String> toStringList() { return tags; }

    public void setTags(ArrayList<String> val) {

        this.tags = val;
    }
}

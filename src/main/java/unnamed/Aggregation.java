/*
 * Holds one aggregation's id, title, description and list of TagInfo entries, each set and read
 * back as given.
 */
package unnamed;

import java.util.ArrayList;

/**
 * An aggregation of tags (JAI).
 */
public class Aggregation {

    private Integer id;
    private String title;
    private ArrayList<TagInfo> tags;
    private String description;

    public Integer getId() {

        return id;
    }

    public String getTitle() {

        return title;
    }

    public ArrayList<TagInfo> getTags() {

        return tags;
    }

    public String getDescription() {

        return description;
    }

    public void setId(Integer val) {

        this.id = val;
    }

    public void setTitle(String val) {

        this.title = val;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getTags.
     */
    public void setTags(ArrayList<TagInfo> val) { this.tags = val; }

    public void setDescription(String val) { this.description = val; }
}

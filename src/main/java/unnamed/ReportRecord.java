/*
 * Holds one position page: three Integer counters, five lists of ProfileEntry items, a list of
 * Integer numbers, and several text fields. Each setter stores the reference it receives without a
 * copy or check, so lists stay shared with whoever built them. Every field is null until set, and
 * getters return exactly what was stored. Each item's getText is its BaseItem name and its
 * getBorderColor is its BaseItem value, so one item feeds both a label and a color.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Position page (JAP).
 */
public class ReportRecord {

    private Integer id;
    private Integer count;
    private Integer total;
    /**
     * The five lists hold the same item type, so any one of them can be rendered with the same
     * name and value handling.
     */
    private ArrayList<ProfileEntry> entries;
    private ArrayList<ProfileEntry> drafts;
    private ArrayList<ProfileEntry> archives;
    private ArrayList<ProfileEntry> reviews;
    private ArrayList<ProfileEntry> replies;
    /**
     * Plain Integers, unlike the five ProfileEntry lists above.
     */
    private ArrayList<Integer> numbers;
    private String title;
    private String author;
    private String summary;
    private Integer category;
    /**
     * Held as one String, not a list, unlike the list fields above.
     */
    private String tags;

    public Integer getId() {

        return id;
    }

    public Integer getCount() {

        return count;
    }

    public ArrayList<ProfileEntry> getEntries() {

        return entries;
    }

    public ArrayList<ProfileEntry> getDrafts() {

        return drafts;
    }

    public ArrayList<ProfileEntry> getArchives() {

        return archives;
    }

    public ArrayList<ProfileEntry> getReviews() {

        return reviews;
    }

    public ArrayList<ProfileEntry> getReplies() {

        return replies;
    }

    public ArrayList<Integer> getNumbers() {

        return numbers;
    }

    public String getTitle() {

        return title;
    }

    public String getAuthor() {

        return author;
    }

    public String getSummary() {

        return summary;
    }

    public void setId(Integer val) {

        this.id = val;
    }

    public void setCount(Integer val) {

        this.count = val;
    }

    public void setTotal(Integer val) {

        this.total = val;
    }

    /**
     * Stores the caller's list itself, so later adds to that list show through getEntries.
     */
    public void setEntries(ArrayList<ProfileEntry> val) {

        this.entries = val;
    }

    public void setDrafts(ArrayList<ProfileEntry> val) {

        this.drafts = val;
    }

    public void setArchives(ArrayList<ProfileEntry> val) {

        this.archives = val;
    }

    public void setReviews(ArrayList<ProfileEntry> val) {

        this.reviews = val;
    }

    public void setReplies(ArrayList<ProfileEntry> val) {

        this.replies = val;
    }

    public void setNumbers(ArrayList<Integer> val) {

        this.numbers = val;
    }

    public void setTitle(String val) {

        this.title = val;
    }

    public void setAuthor(String val) {

        this.author = val;
    }

    public void setSummary(String val) {

        this.summary = val;
    }

    public void setCategory(Integer val) {

        this.category = val;
    }

    public void setTags(String val) {

        this.tags = val;
    }
}

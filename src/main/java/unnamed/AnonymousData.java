/*
 * Keeps two TagInfo lists and a list of search strings, each read through one or more alias
 * getters that return the same object.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Tags and searches of a user (JA). The lists start empty; details is never set.
 */
public class AnonymousData {

    /**
     * Read by getItems, getFollowTags, getFavorites, getTags and getItemList, so setItems swaps it
     * for all five at once.
     */
    private ArrayList<TagInfo> items = new ArrayList<TagInfo>();
    /**
     * Read by getExtras, getHistory, getMostVisitedTags and getRecordList; it has no setter, so
     * these four never return null.
     */
    private ArrayList<TagInfo> extras = new ArrayList<TagInfo>();
    private ArrayList<String> searchHistory = new ArrayList<String>();
    private AnonymousData details;

    public ArrayList<TagInfo> getItems() {

        return items;
    }

    public ArrayList<TagInfo> getFollowTags() { return items; }

    public ArrayList<TagInfo> getFavorites() { return items; }

    public ArrayList<TagInfo> getTags() { return items; }

    public ArrayList<TagInfo> getItemList() { return items; }

    public ArrayList<TagInfo> getExtras() {

        return extras;
    }

    public ArrayList<TagInfo> getHistory() { return extras; }

    public ArrayList<TagInfo> getMostVisitedTags() { return extras; }

    public ArrayList<TagInfo> getRecordList() { return extras; }

    public ArrayList<String> getSearchHistory() {

        return searchHistory;
    }

    public AnonymousData getDetails() {

        return details;
    }

    public void setItems(ArrayList<TagInfo> val) {

        this.items = val;
    }
}

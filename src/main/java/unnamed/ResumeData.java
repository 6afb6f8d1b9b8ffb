/*
 * Adds resume entries and a user-info block to the anonymous profile data it extends. Both fields
 * start non-null, so the getters and the filters below work on a new instance without any setter
 * call. getUser, getBasicInfo, getDetail and getData each return the same SettingsData object as
 * getUserInfo. getEntriesAtSameTime narrows getEntriesByType further by date, and findEntries and
 * getEntriesOfType simply delegate to those two methods.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile of a logged-in user (JAD): the anonymous data plus resume entries and user info.
 */
public class ResumeData extends AnonymousData {

    /**
     * Starts as an empty list, so getEntriesByType returns an empty result rather than failing
     * unless setEntries(null) was called.
     */
    private ArrayList<ResumeEntry> entries = new ArrayList<ResumeEntry>();
    private SettingsData userInfo = new SettingsData();

    public ArrayList<ResumeEntry> getEntries() {

        return entries;
    }

    public SettingsData getUserInfo() {

        return userInfo;
    }

    public SettingsData getUser() { return userInfo; }

    public SettingsData getBasicInfo() { return userInfo; }

    public SettingsData getDetail() { return userInfo; }

    public SettingsData getData() { return userInfo; }

    public void setEntries(ArrayList<ResumeEntry> val) {

        this.entries = val;
    }

    public void setUserInfo(SettingsData val) {

        this.userInfo = val;
    }

    public List<ResumeEntry> getEntriesByType(int type) {
        List<ResumeEntry> result = new ArrayList<ResumeEntry>();
        for (ResumeEntry entry : entries) {
            // intValue unboxes each entry's type, so one entry with a null type throws
            // NullPointerException for the whole call.
            if (entry.getType().intValue() == type)
                result.add(entry);
        }
        return result;
    }

    public List<ResumeEntry> getEntriesOfType(int type) { return getEntriesByType(type); }

    /**
     * Entries of the same type and date as the given one.
     */
    public List<ResumeEntry> getEntriesAtSameTime(ResumeEntry other) {
        List<ResumeEntry> result = new ArrayList<ResumeEntry>();
        // Example: entries (A, type 2, d1), (B, type 2, d1), (C, type 3, d1) and a given entry of
        // type 2 at d1 yield A and B; C is dropped by the type filter.
        for (ResumeEntry entry : getEntriesByType(other.getType().intValue())) {
            // Date.equals compares millisecond instants, so the same day at different times does
            // not match; a matching-type entry with a null date throws here.
            if (entry.getDate().equals(other.getDate()))
                result.add(entry);
        }
        return result;
    }

    public List<ResumeEntry> findEntries(ResumeEntry other) { return getEntriesAtSameTime(other); }
}

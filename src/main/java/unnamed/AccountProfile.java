/*
 * A mutable bean holding an account's ids, level, flags, name, email and seven lists, filled
 * through setters and read back through getters with no checks or copying. Every setter stores the
 * reference it is given, so a list passed in stays shared with the caller, and later changes on
 * either side show through both.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Company and job-title detail (JAG). The flags hold the salary.
 */
public class AccountProfile {

    /**
     * Boxed Integer fields start as null, so unboxing a getter's result before its setter has run
     * throws NullPointerException.
     */
    private Integer id;
    private Integer parentId;
    private Integer level;
    private Integer flags;
    private String name;
    private String email;
    /**
     * getItems and getAllTags both return this same list object.
     */
    private ArrayList<ProfileEntry> items;
    private ArrayList<ProfileEntry> friends;
    private ArrayList<ProfileEntry> groups;
    private ArrayList<ProfileEntry> roles;
    private ArrayList<ProfileEntry> tags;
    private ArrayList<ProfileEntry> links;
    /**
     * Read through both getNumbers and getTagTypes, which return this one list.
     */
    private ArrayList<Integer> numbers;

    public Integer getId() {

        return id;
    }

    public Integer getParentId() {

        return parentId;
    }

    public Integer getFlags() {

        return flags;
    }

    public String getName() {

        return name;
    }

    public String getEmail() {

        return email;
    }

    public ArrayList<ProfileEntry> getItems() {

        return items;
    }

    /**
     * Returns items, not tags; it is the same object that getItems returns.
     */
    public ArrayList<ProfileEntry> getAllTags() { return items; }

    public ArrayList<ProfileEntry> getFriends() {

        return friends;
    }

    public ArrayList<ProfileEntry> getGroups() {

        return groups;
    }

    public ArrayList<ProfileEntry> getRoles() {

        return roles;
    }

    public ArrayList<ProfileEntry> getTags() {

        return tags;
    }

    public ArrayList<ProfileEntry> getLinks() {

        return links;
    }

    public ArrayList<Integer> getNumbers() {

        return numbers;
    }

    public ArrayList<Integer> getTagTypes() { return numbers; }

    public void setId(Integer val) {

        this.id = val;
    }

    public void setParentId(Integer val) {

        this.parentId = val;
    }

    public void setLevel(Integer val) {

        this.level = val;
    }

    public void setFlags(Integer val) {

        this.flags = val;
    }

    public void setName(String val) {

        this.name = val;
    }

    public void setEmail(String val) {

        this.email = val;
    }

    /**
     * Replaces the list that getItems and getAllTags return; passing null makes both return null.
     */
    public void setItems(ArrayList<ProfileEntry> val) {

        this.items = val;
    }

    public void setFriends(ArrayList<ProfileEntry> val) {

        this.friends = val;
    }

    public void setGroups(ArrayList<ProfileEntry> val) {

        this.groups = val;
    }

    public void setRoles(ArrayList<ProfileEntry> val) {

        this.roles = val;
    }

    public void setTags(ArrayList<ProfileEntry> val) {

        this.tags = val;
    }

    public void setLinks(ArrayList<ProfileEntry> val) {

        this.links = val;
    }

    public void setNumbers(ArrayList<Integer> val) {

        this.numbers = val;
    }
}

/*
 * Holds one tag's counts: an id, a name, an AnonymousData base, follow and want counts, a title
 * and a note. Only the two counts are read back, and DetailJobsTest compares them with the detail
 * page's counters before and after marking.
 */
package unnamed;

/**
 * Counts of a tag (JC).
 */
public class StatInfo {

    private Integer id;
    private String name;
    private AnonymousData base;
    private Integer followCount;
    private Integer wannaCount;
    private String title;
    private String note;

    /**
     * Boxed, so it is null until set; unboxing it for arithmetic then throws.
     */
    public Integer getFollowCount() {

        return followCount;
    }

    public Integer getWannaCount() {

        return wannaCount;
    }

    public void setId(Integer val) {

        this.id = val;
    }

    public void setName(String val) {

        this.name = val;
    }

    public void setBase(AnonymousData val) {

        this.base = val;
    }

    public void setFollowCount(Integer val) { this.followCount = val; }

    public void setWannaCount(Integer val) { this.wannaCount = val; }

    public void setTitle(String val) {

        this.title = val;
    }

    public void setNote(String val) {

        this.note = val;
    }
}

/*
 * A plain holder of an ad's name, link and id, each set and read back unchanged, and null until
 * its setter runs.
 */
package unnamed;

/**
 * One home-page ad (JAL).
 */
public class AdItem {

    private String name;
    private String link;
    private Integer id;

    public String getName() {

        return name;
    }

    public String getLink() {

        return link;
    }

    public Integer getId() {

        return id;
    }

    public void setName(String val) {

        this.name = val;
    }

    public void setLink(String val) {

        this.link = val;
    }

    public void setId(Integer val) {

        this.id = val;
    }
}

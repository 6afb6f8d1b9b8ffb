/*
 * Holds four TagSet references, each null until its setter runs. First, second and third are read
 * back through getters, and each holds its own value list and version.
 */
package unnamed;

/**
 * Recommended tags (JM): companies, job titles, level-1 job titles and a fourth set.
 */
public class TagGroups {

    private TagSet first;
    private TagSet second;
    private TagSet third;
    private TagSet fourth;

    public TagSet getFirst() {

        return first;
    }

    public TagSet getSecond() {

        return second;
    }

    public TagSet getThird() {

        return third;
    }

    public void setFirst(TagSet val) {

        this.first = val;
    }

    public void setSecond(TagSet val) {

        this.second = val;
    }

    public void setThird(TagSet val) {

        this.third = val;
    }

    public void setFourth(TagSet val) {

        this.fourth = val;
    }
}

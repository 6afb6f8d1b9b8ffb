/*
 * Carries a total and a list of region points, each stored by reference as set; readers get back
 * the region list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Part of a location (JAB).
 */
public class PageData {

    private Integer total;
    private ArrayList<RegionPoint> regions;

    public ArrayList<RegionPoint> getRegions() {

        return regions;
    }

    public void setTotal(Integer val) {

        this.total = val;
    }

    public void setRegions(ArrayList<RegionPoint> val) {

        this.regions = val;
    }
}

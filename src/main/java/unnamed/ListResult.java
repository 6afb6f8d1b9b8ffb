/*
 * Wraps a list of Aggregation entries; getItems returns the very list passed to setItems.
 */
package unnamed;

import java.util.ArrayList;

/**
 * List of aggregations (JAJ).
 */
public class ListResult {

    private ArrayList<Aggregation> items;

    public ArrayList<Aggregation> getItems() {

        return items;
    }

    public void setItems(ArrayList<Aggregation> val) { this.items = val; }
}

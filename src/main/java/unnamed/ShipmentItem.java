package unnamed;

/**
 * Item of a school page (JS).
 */
public class ShipmentItem extends BaseItem {

    /**
     * count is boxed and reads null until setCount runs.
     */
    private Integer count;

    public void setCount(Integer val) {

        this.count = val;
    }
}

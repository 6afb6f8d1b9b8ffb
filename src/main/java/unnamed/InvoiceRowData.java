package unnamed;

/**
 * Item of a skill page (JV).
 */
public class InvoiceRowData extends BaseItem {

    /**
     * Adds a count to the shared item fields; it starts null.
     */
    private Integer count;

    public void setCount(Integer val) {

        this.count = val;
    }
}

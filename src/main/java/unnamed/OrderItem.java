package unnamed;

/**
 * Item of a company page (JH). Rank and salary are the value field.
 */
public class OrderItem extends BaseItem {

    private Integer count;

    public void setCount(Integer val) {

        this.count = val;
    }

    /**
     * Rank and salary read one field, so an item carries only one of them.
     */
    public Integer getRank() { return getValue(); }

    public Integer getSalary() { return getValue(); }
}

package unnamed;

/**
 * Item of a job-title page (JK).
 */
public class PaymentItem extends BaseItem {

    private Integer count;

    /**
     * count is boxed, so it reads null until setCount runs.
     */
    public Integer getCount() {

        return count;
    }

    public void setCount(Integer val) {

        this.count = val;
    }
}

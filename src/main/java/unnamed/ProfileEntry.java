package unnamed;

/**
 * Item of a company and job-title detail (JAH). Text is the name, border color the value.
 */
public class ProfileEntry extends BaseItem {


    /**
     * Both read BaseItem fields; this class keeps no field of its own.
     */
    public String getText() { return getName(); }

    public Integer getBorderColor() { return getValue(); }
}

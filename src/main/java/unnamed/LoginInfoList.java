/*
 * Holds a named list of LoginInfo rows together with a min value, limit, step, note and label,
 * each stored and returned unchanged.
 */
package unnamed;

import java.util.ArrayList;

/**
 * News list (JAC).
 */
public class LoginInfoList {

    private String name;
    /**
     * The rows live in the caller's list object; getItems returns that same reference, or null
     * before setItems runs.
     */
    private ArrayList<LoginInfo> items;
    /**
     * minValue, limit and step are boxed Integers that are not checked against one another, so a
     * limit below minValue or a zero step is stored as given.
     */
    private Integer minValue;
    private Integer limit;
    private Integer step;
    private String note;
    private String label;

    public String getName() {

        return name;
    }

    public ArrayList<LoginInfo> getItems() {

        return items;
    }

    public Integer getMinValue() {

        return minValue;
    }

    public Integer getLimit() {

        return limit;
    }

    public Integer getStep() {

        return step;
    }

    public String getNote() {

        return note;
    }

    public String getLabel() {

        return label;
    }

    public void setName(String val) {

        this.name = val;
    }

    public void setItems(ArrayList<LoginInfo> val) {

        this.items = val;
    }

    public void setMinValue(Integer val) {

        this.minValue = val;
    }

    public void setLimit(Integer val) {

        this.limit = val;
    }

    public void setStep(Integer val) {

        this.step = val;
    }

    public void setNote(String val) {

        this.note = val;
    }

    public void setLabel(String val) {

        this.label = val;
    }
}

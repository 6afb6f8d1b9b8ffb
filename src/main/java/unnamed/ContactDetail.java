/*
 * Holds a company contact's number and text, stored through two setters.
 */
package unnamed;

/**
 * Contact of a company (JI).
 */
public class ContactDetail {

    private Integer number;
    private String text;

    public void setNumber(Integer val) {

        this.number = val;
    }

    public void setText(String val) {

        this.text = val;
    }
}

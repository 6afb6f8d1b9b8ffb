/*
 * Holds one skill page: an id, a title, a count, a GeoPoint location, a double total, eight lists
 * of InvoiceRowData rows named rowsA to rowsH, and an Integer list of notes. The eight row lists
 * share one element type, so any of them can be read the same way. Setters store references
 * unchanged, and every boxed field and list is null until set, while total reads 0.0 until set.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Skill page (JU).
 */
public class SkillInfo {

    private Integer id;
    private String title;
    private Integer count;
    private GeoPoint location;
    /**
     * Primitive double, so it defaults to 0.0 rather than null.
     */
    private double total;
    /**
     * The eight row lists are independent fields; setting one leaves the others untouched.
     */
    private ArrayList<InvoiceRowData> rowsA;
    private ArrayList<InvoiceRowData> rowsB;
    private ArrayList<InvoiceRowData> rowsC;
    private ArrayList<InvoiceRowData> rowsD;
    private ArrayList<InvoiceRowData> rowsE;
    private ArrayList<InvoiceRowData> rowsF;
    private ArrayList<InvoiceRowData> rowsG;
    private ArrayList<InvoiceRowData> rowsH;
    /**
     * Despite the name, an Integer list rather than text.
     */
    private ArrayList<Integer> notes;

    public Integer getId() {

        return id;
    }

    public String getTitle() {

        return title;
    }

    public ArrayList<InvoiceRowData> getRowsA() {

        return rowsA;
    }

    public ArrayList<InvoiceRowData> getRowsB() {

        return rowsB;
    }

    public ArrayList<InvoiceRowData> getRowsC() {

        return rowsC;
    }

    public ArrayList<InvoiceRowData> getRowsD() {

        return rowsD;
    }

    public ArrayList<InvoiceRowData> getRowsE() {

        return rowsE;
    }

    public ArrayList<InvoiceRowData> getRowsF() {

        return rowsF;
    }

    public ArrayList<InvoiceRowData> getRowsG() {

        return rowsG;
    }

    public ArrayList<InvoiceRowData> getRowsH() {

        return rowsH;
    }

    public ArrayList<Integer> getNotes() {

        return notes;
    }

    public void setId(Integer val) {

        this.id = val;
    }

    public void setTitle(String val) {

        this.title = val;
    }

    public void setCount(Integer val) {

        this.count = val;
    }

    public void setLocation(GeoPoint val) {

        this.location = val;
    }

    public void setTotal(double val) {

        this.total = val;
    }

    /**
     * Stores the caller's list itself, so rows added to it later show through getRowsA.
     */
    public void setRowsA(ArrayList<InvoiceRowData> val) {

        this.rowsA = val;
    }

    public void setRowsB(ArrayList<InvoiceRowData> val) {

        this.rowsB = val;
    }

    public void setRowsC(ArrayList<InvoiceRowData> val) {

        this.rowsC = val;
    }

    public void setRowsD(ArrayList<InvoiceRowData> val) {

        this.rowsD = val;
    }

    public void setRowsE(ArrayList<InvoiceRowData> val) {

        this.rowsE = val;
    }

    public void setRowsF(ArrayList<InvoiceRowData> val) {

        this.rowsF = val;
    }

    public void setRowsG(ArrayList<InvoiceRowData> val) {

        this.rowsG = val;
    }

    public void setRowsH(ArrayList<InvoiceRowData> val) {

        this.rowsH = val;
    }

    public void setNotes(ArrayList<Integer> val) {

        this.notes = val;
    }
}

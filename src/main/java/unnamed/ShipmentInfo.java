/*
 * Holds one school page: an id, a carrier string, a parcel count, a GeoPoint origin, a double
 * distance, ten lists of ShipmentItem entries and one list of Integer codes. Each setter stores
 * the reference it receives, so lists stay shared with the code that built them, and changes made
 * there show through the getters. Boxed fields and lists are null until set. Each ShipmentItem
 * carries BaseItem's data plus a count that is set on it.
 */
package unnamed;

import java.util.ArrayList;

/**
 * School page (JR).
 */
public class ShipmentInfo {

    /**
     * Boxed, so it stays null until setShipmentId runs; unboxing it earlier throws
     * NullPointerException.
     */
    private Integer shipmentId;
    private String carrier;
    private Integer parcels;
    private GeoPoint origin;
    /**
     * Primitive, so it is never null and reads 0.0 until setDistance runs.
     */
    private double distance;
    /**
     * Every list from here to events holds ShipmentItem entries, so one rendering path can serve
     * any of them.
     */
    private ArrayList<ShipmentItem> stops;
    private ArrayList<ShipmentItem> legs;
    private ArrayList<ShipmentItem> routes;
    private ArrayList<ShipmentItem> drops;
    private ArrayList<ShipmentItem> pickups;
    private ArrayList<ShipmentItem> segments;
    private ArrayList<ShipmentItem> notes;
    private ArrayList<ShipmentItem> alerts;
    private ArrayList<ShipmentItem> updates;
    private ArrayList<ShipmentItem> events;
    /**
     * The only list of plain Integers, unlike the ShipmentItem lists above.
     */
    private ArrayList<Integer> codes;

    public Integer getShipmentId() {

        return shipmentId;
    }

    public String getCarrier() {

        return carrier;
    }

    public ArrayList<ShipmentItem> getStops() {

        return stops;
    }

    public ArrayList<ShipmentItem> getLegs() {

        return legs;
    }

    public ArrayList<ShipmentItem> getRoutes() {

        return routes;
    }

    public ArrayList<ShipmentItem> getDrops() {

        return drops;
    }

    public ArrayList<ShipmentItem> getPickups() {

        return pickups;
    }

    public ArrayList<ShipmentItem> getSegments() {

        return segments;
    }

    public ArrayList<ShipmentItem> getNotes() {

        return notes;
    }

    public ArrayList<ShipmentItem> getAlerts() {

        return alerts;
    }

    public ArrayList<ShipmentItem> getUpdates() {

        return updates;
    }

    public ArrayList<ShipmentItem> getEvents() {

        return events;
    }

    public ArrayList<Integer> getCodes() {

        return codes;
    }

    public void setShipmentId(Integer val) {

        this.shipmentId = val;
    }

    public void setCarrier(String val) {

        this.carrier = val;
    }

    public void setParcels(Integer val) {

        this.parcels = val;
    }

    public void setOrigin(GeoPoint val) {

        this.origin = val;
    }

    public void setDistance(double val) {

        this.distance = val;
    }

    /**
     * Accepts null or an empty list alike; getStops then returns exactly what was passed.
     */
    public void setStops(ArrayList<ShipmentItem> val) {

        this.stops = val;
    }

    public void setLegs(ArrayList<ShipmentItem> val) {

        this.legs = val;
    }

    public void setRoutes(ArrayList<ShipmentItem> val) {

        this.routes = val;
    }

    public void setDrops(ArrayList<ShipmentItem> val) {

        this.drops = val;
    }

    public void setPickups(ArrayList<ShipmentItem> val) {

        this.pickups = val;
    }

    public void setSegments(ArrayList<ShipmentItem> val) {

        this.segments = val;
    }

    public void setNotes(ArrayList<ShipmentItem> val) {

        this.notes = val;
    }

    public void setAlerts(ArrayList<ShipmentItem> val) {

        this.alerts = val;
    }

    public void setUpdates(ArrayList<ShipmentItem> val) {

        this.updates = val;
    }

    public void setEvents(ArrayList<ShipmentItem> val) {

        this.events = val;
    }

    public void setCodes(ArrayList<Integer> val) {

        this.codes = val;
    }
}

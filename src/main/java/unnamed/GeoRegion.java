/*
 * Holds a score, south, east and west values, a zoom and four RegionPoint lists, all stored as set
 * and null, or 0.0 for the doubles, until set.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Score reply (JN). The score is out of 30.
 */
public class GeoRegion {

    /**
     * A primitive double, so it reads 0.0 rather than null before setScore runs; for example 24
     * out of 30 is 80%.
     */
    private double score;
    private double south;
    private double east;
    private double west;
    /**
     * Boxed Integer, unlike the double fields, so it stays null when no zoom was set.
     */
    private Integer zoom;
    /**
     * Each of the four lists keeps whatever reference its setter got, so getPoints and its
     * siblings return the caller's list itself.
     */
    private ArrayList<RegionPoint> points;
    private ArrayList<RegionPoint> edges;
    private ArrayList<RegionPoint> vertices;
    private ArrayList<RegionPoint> holes;

    public double getScore() {

        return score;
    }

    public ArrayList<RegionPoint> getPoints() {

        return points;
    }

    public ArrayList<RegionPoint> getEdges() {

        return edges;
    }

    public ArrayList<RegionPoint> getVertices() {

        return vertices;
    }

    public ArrayList<RegionPoint> getHoles() {

        return holes;
    }

    public void setScore(double val) {

        this.score = val;
    }

    public void setSouth(double val) {

        this.south = val;
    }

    public void setEast(double val) {

        this.east = val;
    }

    public void setWest(double val) {

        this.west = val;
    }

    public void setZoom(Integer val) {

        this.zoom = val;
    }

    public void setPoints(ArrayList<RegionPoint> val) {

        this.points = val;
    }

    public void setEdges(ArrayList<RegionPoint> val) {

        this.edges = val;
    }

    public void setVertices(ArrayList<RegionPoint> val) {

        this.vertices = val;
    }

    public void setHoles(ArrayList<RegionPoint> val) {

        this.holes = val;
    }
}

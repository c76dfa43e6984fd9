package com.fenrofen.sdk.bean;

import java.util.ArrayList;

/** A point on one lens that the linked lens turns to. */
public class LinkageBean {
    private int vId;
    private ArrayList<Integer> points;
    private ArrayList<Integer> limit;

    public void setPoints(ArrayList<Integer> points) { this.points = points; }
    public void setLimit(ArrayList<Integer> limit) { this.limit = limit; }

    public void setVId(int vId) { this.vId = vId; }
}

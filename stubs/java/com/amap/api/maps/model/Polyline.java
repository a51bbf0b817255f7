/* Stand-in for AMap 3D map SDK's Polyline (the served jar cannot run here and is left out of the
 * build): a plain stand-in; a line a map holds (nothing is drawn). remove() takes it off its map. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private static int nextId;

    private final String id;
    private final PolylineOptions options;
    private List<LatLng> points;
    private boolean visible;
    private boolean removed;

    public Polyline(PolylineOptions options) {
        synchronized (Polyline.class) {
            id = "Polyline" + (nextId++);
        }
        this.options = options;
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public int getColor() {
        return options.getColor();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public boolean isDottedLine() {
        return options.isDottedLine();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}

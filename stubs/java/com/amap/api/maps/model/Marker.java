/* Stand-in for AMap 3D map SDK's Marker (the served jar cannot run here and is left out of the
 * build): a plain stand-in; a marker a map holds (nothing is drawn). remove()/destroy() take it off
 * its map, which then no longer lists it. */
package com.amap.api.maps.model;

public final class Marker {
    private static int nextId;

    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private boolean draggable;
    private boolean visible;
    private float zIndex;
    private String title;
    private String snippet;
    private Object object;
    private boolean removed;

    public Marker(MarkerOptions options) {
        synchronized (Marker.class) {
            id = "Marker" + (nextId++);
        }
        position = options.getPosition();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        draggable = options.isDraggable();
        visible = options.isVisible();
        zIndex = options.getZIndex();
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /** Puts this marker above every other one. */
    public void setToTop() {
        this.zIndex = Float.MAX_VALUE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        removed = true;
    }

    /** Removes the marker and lets go of its icon and object. */
    public void destroy() {
        removed = true;
        icon = null;
        object = null;
    }

    public boolean isRemoved() {
        return removed;
    }
}

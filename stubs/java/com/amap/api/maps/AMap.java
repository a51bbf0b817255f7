/* Stand-in for AMap 3D map SDK's AMap controller (the served jar needs Android-only native
 * libraries and is left out of the build): a plain stand-in. Nothing is drawn; the map keeps the
 * markers and lines the code adds (getMapScreenMarkers, getPolylines), the camera it is moved to
 * (getCameraPosition), its UI settings and style, and tells the loaded-listener once its MapView has
 * been created (on the main looper, as the SDK does after the first frame). Camera moves take effect
 * at once (no animation). A box move centres the box and, when the view has a size, picks the
 * largest zoom (Web Mercator, 256 px tiles, 3..19) at which the box fits inside the padding. */
package com.amap.api.maps;

import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private CustomMapStyleOptions customMapStyle;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapTouchListener onMapTouchListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        synchronized (markers) {
            markers.add(marker);
        }
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        synchronized (polylines) {
            polylines.add(polyline);
        }
        return polyline;
    }

    /** The markers on the map now (added and not removed), oldest first. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> out = new ArrayList<Marker>();
        synchronized (markers) {
            for (Marker m : markers) {
                if (!m.isRemoved()) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** The lines on the map now (added and not removed), oldest first. */
    public List<Polyline> getPolylines() {
        List<Polyline> out = new ArrayList<Polyline>();
        synchronized (polylines) {
            for (Polyline p : polylines) {
                if (!p.isRemoved()) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    /** Takes every marker and line off the map. */
    public void clear() {
        synchronized (markers) {
            for (Marker m : markers) {
                m.remove();
            }
            markers.clear();
        }
        synchronized (polylines) {
            for (Polyline p : polylines) {
                p.remove();
            }
            polylines.clear();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        this.customMapStyle = options;
    }

    public CustomMapStyleOptions getCustomMapStyle() {
        return customMapStyle;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.onMapTouchListener = listener;
    }

    void notifyMapLoaded() {
        OnMapLoadedListener l = onMapLoadedListener;
        if (l != null) {
            l.onMapLoaded();
        }
    }

    private void apply(CameraUpdate update) {
        if (update == null) {
            return;
        }
        switch (update.getKind()) {
            case TARGET:
                if (update.getTarget() != null) {
                    camera = new CameraPosition(update.getTarget(), camera.zoom, camera.tilt, camera.bearing);
                }
                break;
            case TARGET_ZOOM:
                if (update.getTarget() != null) {
                    camera = new CameraPosition(update.getTarget(), clampZoom(update.getZoom()), camera.tilt, camera.bearing);
                }
                break;
            case ZOOM:
                camera = new CameraPosition(camera.target, clampZoom(update.getZoom()), camera.tilt, camera.bearing);
                break;
            case BOUNDS:
                LatLngBounds b = update.getBounds();
                if (b != null && !b.isEmpty()) {
                    camera = new CameraPosition(b.getCenter(), zoomToFit(update, b), camera.tilt, camera.bearing);
                }
                break;
            default:
                break;
        }
    }

    private float zoomToFit(CameraUpdate update, LatLngBounds b) {
        int w = mapView == null ? 0 : mapView.getWidth() - update.getPaddingLeft() - update.getPaddingRight();
        int h = mapView == null ? 0 : mapView.getHeight() - update.getPaddingTop() - update.getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return camera.zoom;
        }
        double lngSpan = b.northeast.longitude - b.southwest.longitude;
        double ySpan = mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude);
        double zx = lngSpan <= 0 ? MAX_ZOOM : log2(w * 360.0 / (256.0 * lngSpan));
        double zy = ySpan <= 0 ? MAX_ZOOM : log2(h * 2 * Math.PI / (256.0 * ySpan));
        return clampZoom((float) Math.min(zx, zy));
    }

    private static double mercatorY(double latDeg) {
        double lat = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latDeg)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }
}

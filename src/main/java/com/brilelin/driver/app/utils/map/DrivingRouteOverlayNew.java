/*
 * Draws one DrivePath on an AMap as a single polyline running from the start point through every
 * step's points to the end point. Optional markers mark each step's first point, plain markers
 * mark the through points, and icon markers mark both ends. Every Marker and Polyline it adds is
 * recorded so removeFromMap can take them all off. The collected points let zoomToSpan fit the
 * camera to the route. A second addToMap call draws and records a duplicate route.
 */
package com.brilelin.driver.app.utils.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：在高德地图上画出一条 DrivePath（起终点 Marker + 路线折线），并可整体移除
 */
public class DrivingRouteOverlayNew {

    /**
     * Parsed once, when the class loads.
     */
    private static final int ROUTE_COLOR = Color.parseColor("#6db74d");
    private static final float ROUTE_WIDTH = 25f;

    private final Context mContext;
    private final AMap mAMap;
    private final DrivePath mDrivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    /**
     * Stored as given and not copied, so changes to the list before addToMap affect which markers
     * are drawn.
     */
    private final List<LatLonPoint> throughPointList;

    /**
     * Every map object this overlay created. removeFromMap relies on these lists to remove them.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    /** 路线上所有点（含起终点），用于 zoomToSpan */
    private final List<LatLng> routePoints = new ArrayList<>();

    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;

    public DrivingRouteOverlayNew(Context context, AMap amap, DrivePath path, LatLonPoint start,
                                  LatLonPoint end, List<LatLonPoint> throughPointList) {
        this.mContext = context;
        this.mAMap = amap;
        this.mDrivePath = path;
        // A null endpoint stays null, and each drawing step checks for it and skips it.
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
    }

    /**
     * 是否显示每一步的节点 Marker
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * 是否按路况分段着色（DriveStep 不带路况数据，路线始终按单色绘制）
     */
    public void setIsColorfulline(boolean colorful) {
        this.isColorfulline = colorful;
    }

    /**
     * 追加一条折线到地图，随图层一起移除
     */
    public void addPolyLine(PolylineOptions options) {
        if (options == null || mAMap == null) {
            return;
        }
        polylines.add(mAMap.addPolyline(options));
        // Points are also recorded so that zoomToSpan frames the extra line.
        routePoints.addAll(options.getPoints());
    }

    /**
     * 把起终点和路线画到地图上
     */
    public void addToMap() {
        if (mAMap == null) {
            return;
        }
        // Makes sure the start and end icons exist, rebuilding them if BitmapGDUtil.clear ran
        // earlier.
        BitmapGDUtil.init();
        PolylineOptions route = new PolylineOptions().width(ROUTE_WIDTH).color(ROUTE_COLOR);
        if (startPoint != null) {
            // The order of adds is the order of the line: start, then each step's points in
            // sequence, then end.
            route.add(startPoint);
        }
        if (mDrivePath != null && mDrivePath.getSteps() != null) {
            for (DriveStep step : mDrivePath.getSteps()) {
                List<LatLonPoint> points = step.getPolyline();
                if (points == null || points.isEmpty()) {
                    continue;
                }
                if (nodeIconVisible) {
                    // Step markers use the default icon, centered on the step's first point, with
                    // the road as title and the instruction as snippet.
                    markers.add(mAMap.addMarker(new MarkerOptions()
                            .position(toLatLng(points.get(0)))
                            .title(step.getRoad())
                            .snippet(step.getInstruction())
                            .anchor(0.5f, 0.5f)));
                }
                for (LatLonPoint point : points) {
                    route.add(toLatLng(point));
                }
            }
        }
        if (endPoint != null) {
            route.add(endPoint);
        }
        // Through points get default-icon markers only. They are not part of the polyline or the
        // zoom bounds.
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(point))));
            }
        }
        // A polyline needs two points. A path with no usable steps and only a start point draws no
        // line, and its points are not recorded.
        if (route.getPoints().size() >= 2) {
            polylines.add(mAMap.addPolyline(route));
            routePoints.addAll(route.getPoints());
        }
        if (startPoint != null) {
            // Anchor (0.5, 1) puts the bottom-center of the pin image on the coordinate.
            markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint)
                    .icon(BitmapGDUtil.bmStartPoint).anchor(0.5f, 1f)));
        }
        if (endPoint != null) {
            markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint)
                    .icon(BitmapGDUtil.bmEndPoint).anchor(0.5f, 1f)));
        }
    }

    /**
     * 移除本图层画的所有 Marker 与折线
     */
    public void removeFromMap() {
        // The lists are cleared after removal, so a second call does nothing and routePoints no
        // longer affects zoomToSpan.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        routePoints.clear();
    }

    /**
     * 镜头移动到能看到整条路线
     */
    public void zoomToSpan() {
        if (mAMap == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean hasPoint = false;
        // Start and end are included directly because routePoints is empty when no polyline was
        // drawn.
        if (startPoint != null) {
            builder.include(startPoint);
            hasPoint = true;
        }
        if (endPoint != null) {
            builder.include(endPoint);
            hasPoint = true;
        }
        for (LatLng point : routePoints) {
            builder.include(point);
            hasPoint = true;
        }
        // With no points there is nothing to frame, so the camera is left where it is.
        if (hasPoint) {
            // 50dp of padding in pixels, so at density 3 the route keeps 150 px from each edge.
            int padding = (int) (50 * mContext.getResources().getDisplayMetrics().density);
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }
}

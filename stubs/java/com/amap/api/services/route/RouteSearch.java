/* Stand-in for AMap search SDK's RouteSearch (the served jar reaches the vendor's servers and is
 * left out of the build): a plain stand-in. No road data can be had here, so a driving-route query
 * is answered from the request alone: one path, the straight line from the start through the
 * query's via-points to the end, one step per leg, with its real great-circle length in metres and
 * a duration in seconds at ASSUMED_SPEED_KMH. Delivered with code 1000 to the listener on the main
 * looper, as the SDK does; a query without both ends answers code 1101 and no result. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    /** The average driving speed the stand-in uses to turn a route's length into a duration. */
    public static final double ASSUMED_SPEED_KMH = 30.0;
    /** The stand-in's code for a query it cannot answer (an end is missing). */
    public static final int CODE_INVALID_PARAMETER = 1101;
    private static final double EARTH_RADIUS_M = 6371008.8;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidpolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public List<List<LatLonPoint>> getAvoidpolygons() {
            return avoidpolygons;
        }

        public String getAvoidRoad() {
            return avoidRoad;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnRouteSearchListener l = listener;
                if (l == null) {
                    return;
                }
                FromAndTo ft = query == null ? null : query.getFromAndTo();
                if (ft == null || ft.getFrom() == null || ft.getTo() == null) {
                    l.onDriveRouteSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                l.onDriveRouteSearched(straightRoute(query), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static DriveRouteResult straightRoute(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            for (LatLonPoint p : query.getPassedByPoints()) {
                if (p != null) {
                    points.add(p);
                }
            }
        }
        points.add(query.getFromAndTo().getTo());

        List<DriveStep> steps = new ArrayList<DriveStep>();
        double total = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLonPoint a = points.get(i);
            LatLonPoint b = points.get(i + 1);
            double d = distance(a, b);
            DriveStep step = new DriveStep();
            List<LatLonPoint> line = new ArrayList<LatLonPoint>();
            line.add(a);
            line.add(b);
            step.setPolyline(line);
            step.setDistance((float) d);
            step.setDuration((float) seconds(d));
            steps.add(step);
            total += d;
        }
        DrivePath path = new DrivePath();
        path.setSteps(steps);
        path.setDistance((float) total);
        path.setDuration(Math.round(seconds(total)));

        DriveRouteResult result = new DriveRouteResult();
        result.setDriveQuery(query);
        result.setStartPos(query.getFromAndTo().getFrom());
        result.setTargetPos(query.getFromAndTo().getTo());
        List<DrivePath> paths = new ArrayList<DrivePath>();
        paths.add(path);
        result.setPaths(paths);
        return result;
    }

    private static double seconds(double metres) {
        return metres / (ASSUMED_SPEED_KMH / 3.6);
    }

    /** Great-circle (haversine) distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}

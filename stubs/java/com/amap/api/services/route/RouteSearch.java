// Stand-in for the AMap search SDK (com.amap.api.services.route), a remote route service that is
// not rebuilt: the driving route is computed locally as straight legs from the start through the
// passed-by points to the target, at an assumed city driving speed. It reaches no outside host.
package com.amap.api.services.route;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Driving route search; the result is delivered on the main looper. */
public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;

    /** metres per second (30 km/h) */
    private static final double CITY_SPEED = 30 / 3.6;
    /** metres between two points of a leg's polyline */
    private static final double POINT_SPACING = 100;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        DriveRouteResult result = calculateDriveRoute(query);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) {
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            stops.addAll(query.getPassedByPoints());
        }
        stops.add(query.getFromAndTo().getTo());

        List<DriveStep> steps = new ArrayList<>();
        double distance = 0;
        for (int i = 1; i < stops.size(); i++) {
            LatLonPoint a = stops.get(i - 1), b = stops.get(i);
            double length = LatLonPoint.distance(a, b);
            distance += length;
            int parts = Math.max(1, (int) Math.ceil(length / POINT_SPACING));
            List<LatLonPoint> line = new ArrayList<>();
            for (int p = 0; p <= parts; p++) {
                double f = (double) p / parts;
                line.add(new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f));
            }
            DriveStep step = new DriveStep();
            step.setPolyline(line);
            steps.add(step);
        }
        DrivePath path = new DrivePath();
        path.setSteps(steps);
        path.setDistance((float) distance);
        path.setDuration(Math.round(distance / CITY_SPEED));
        DriveRouteResult result = new DriveRouteResult();
        result.setStartPos(query.getFromAndTo().getFrom());
        result.setTargetPos(query.getFromAndTo().getTo());
        result.setPaths(Collections.singletonList(path));
        return result;
    }

    public interface OnRouteSearchListener {
        void onDriveRouteSearched(DriveRouteResult result, int errorCode);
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

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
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
    }
}

/*
 * Draws a planned drive on an AMap map as one polyline and marks each through point. The line runs
 * from start, through the points of every step of the DrivePath, to end. addToMap clears anything
 * drawn earlier, and removeFromMap takes the line and markers off again, keeping the handles it
 * needs to do so.
 */
package anda.travel.passenger.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route on the map: one line from start along the path's steps to end, and a marker on
 * each through point.
 */
public class DriveRouteOverlay {

    private static final float ROUTE_WIDTH = 18f;
    private static final int ROUTE_COLOR = 0xFF1E88E5;

    private final AMap map;
    private final DrivePath path;
    private final LatLng start;
    private final LatLng end;
    /**
     * May be null, in which case no markers are drawn.
     */
    private final List<LatLonPoint> throughPoints;
    private Polyline polyline;
    /**
     * Holds the markers added by addToMap so removeFromMap can take them off.
     */
    private final List<Marker> markers = new ArrayList<>();

    public DriveRouteOverlay(AMap map, DrivePath path, LatLng start, LatLng end, List<LatLonPoint> throughPoints) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
        this.throughPoints = throughPoints;
    }

    public void addToMap() {
        // Clears the earlier drawing first, so calling addToMap twice does not leave two lines.
        removeFromMap();
        // Start is added before the step points, so the line reaches the exact start even if the
        // first step begins elsewhere.
        PolylineOptions options = new PolylineOptions().width(ROUTE_WIDTH).color(ROUTE_COLOR).add(start);
        // Example: steps with 3 and 2 points plus start and end give a polyline of 7 points.
        for (DriveStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                options.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        options.add(end);
        // The polyline is kept so removeFromMap can take it off.
        polyline = map.addPolyline(options);
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                // Each through point gets a default AMap marker.
                markers.add(map.addMarker(new MarkerOptions().position(new LatLng(point.getLatitude(), point.getLongitude()))));
            }
        }
    }

    /**
     * Safe to call repeatedly: the polyline is nulled and the marker list emptied after removal.
     */
    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}

package anda.travel.passenger.ALS.bean;

import java.util.ArrayList;

/**
 * Track sync of a trip: asked with needRoutePoints, answered with the route, the driver's
 * positions and what is left of the trip.
 */
public class ALSSyncData {
    private boolean needRoutePoints;
    private ALSRoute route;
    private ArrayList<ALSLocation> locations;
    private ALSOrder order;

    public boolean isNeedRoutePoints() {
        return needRoutePoints;
    }

    public void setNeedRoutePoints(boolean needRoutePoints) {
        this.needRoutePoints = needRoutePoints;
    }

    public ALSRoute getRoute() {
        return route;
    }

    public void setRoute(ALSRoute route) {
        this.route = route;
    }

    public ArrayList<ALSLocation> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<ALSLocation> locations) {
        this.locations = locations;
    }

    public ALSOrder getOrder() {
        return order;
    }

    public void setOrder(ALSOrder order) {
        this.order = order;
    }
}

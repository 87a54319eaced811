/*
 * Carried as ALSSyncData's route; getRoutePoints hands back the held list itself, so changes made
 * through it show in this route.
 */
package anda.travel.passenger.ALS.bean;

import java.util.List;

/**
 * The planned route of a trip and how far along it the driver is.
 */
public class ALSRoute {
    private String routeId;
    private List<ALSRouteLocation> routePoints;
    /**
     * Nothing ties this index to routePoints: it may exceed the list's size, and routePoints is
     * null until set, so check both before indexing.
     */
    private int currentPointIndex;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public List<ALSRouteLocation> getRoutePoints() {
        return routePoints;
    }

    public void setRoutePoints(List<ALSRouteLocation> routePoints) {
        this.routePoints = routePoints;
    }

    public int getCurrentPointIndex() {
        return currentPointIndex;
    }

    public void setCurrentPointIndex(int currentPointIndex) {
        this.currentPointIndex = currentPointIndex;
    }
}

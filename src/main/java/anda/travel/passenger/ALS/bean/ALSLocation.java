/*
 * Rows of ALSSyncData's locations list in a track sync; plain getters and setters with no checks,
 * so fields left unset stay 0, Java's default.
 */
package anda.travel.passenger.ALS.bean;

/**
 * A reported driver position, matched onto the route.
 */
public class ALSLocation {
    private double matchedLat;
    private double matchedLng;
    private long time;

    public double getMatchedLat() {
        return matchedLat;
    }

    public void setMatchedLat(double matchedLat) {
        this.matchedLat = matchedLat;
    }

    public double getMatchedLng() {
        return matchedLng;
    }

    public void setMatchedLng(double matchedLng) {
        this.matchedLng = matchedLng;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

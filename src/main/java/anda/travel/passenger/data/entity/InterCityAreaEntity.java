/*
 * Describes one inter-city service area and its shape. formType says which form applies: a circle
 * uses centerLat, centerLng and radius, and a polygon uses polygonArr or polygonList. The class
 * stores all of these side by side and does no parsing or checks, so fields for a form that does
 * not apply are simply left at their defaults.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An inter-city service area: a polygon or a circle around a centre.
 */
public class InterCityAreaEntity implements Serializable {
    private String uuid;
    private String areaName;
    /**
     * Three separate codes, each kept exactly as given. Nothing here derives one from another.
     */
    private String adcode;
    private String cityAdcode;
    private String cityName;
    private String districtAdcode;
    /**
     * An int independent of formType. The class attaches no meaning to it.
     */
    private int type;
    /**
     * Values outside the listed ones, including 0 when unset, pass through unchanged.
     */
    private int formType;  // 1 circle, 2 polygon, 3 district
    private double centerLat;
    private double centerLng;
    private double radius;  // metres
    /**
     * For example, "116.3,39.9;116.4,39.9" splits on ';' into two points. Each point splits on ','
     * into a longitude of 116.3 or 116.4 and a latitude of 39.9, so longitude comes first, the
     * reverse of the centerLat and centerLng order.
     */
    private String polygonArr;  // "lng,lat;lng,lat;..."
    /**
     * A second, list form of the polygon. Setting polygonArr does not fill this list, and setting
     * the list does not update polygonArr.
     */
    private List<PointLatLngEntity> polygonList;
    /**
     * A primitive int, 0 when unset. No ordering is applied here.
     */
    private int rank;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCityAdcode() {
        return cityAdcode;
    }

    public void setCityAdcode(String cityAdcode) {
        this.cityAdcode = cityAdcode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictAdcode() {
        return districtAdcode;
    }

    public void setDistrictAdcode(String districtAdcode) {
        this.districtAdcode = districtAdcode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public double getCenterLat() {
        return centerLat;
    }

    public void setCenterLat(double centerLat) {
        this.centerLat = centerLat;
    }

    public double getCenterLng() {
        return centerLng;
    }

    public void setCenterLng(double centerLng) {
        this.centerLng = centerLng;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getPolygonArr() {
        return polygonArr;
    }

    public void setPolygonArr(String polygonArr) {
        this.polygonArr = polygonArr;
    }

    public List<PointLatLngEntity> getPolygonList() {
        return polygonList;
    }

    public void setPolygonList(List<PointLatLngEntity> polygonList) {
        this.polygonList = polygonList;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}

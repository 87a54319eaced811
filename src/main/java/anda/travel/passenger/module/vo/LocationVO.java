/*
 * A map point with a role (origin, destination, own location or bookable car), its coordinates,
 * optional navigation coordinates and its address text. createFrom builds one from an AddressVO
 * and uses the address's entry coordinates as the navigation point.
 */
package anda.travel.passenger.module.vo;

import com.amap.api.maps.model.LatLng;

public class LocationVO {

    public enum LocationVOType {
        ORIGIN,//起点
        DEST,//终点
        MY_LOCATION,//我的位置
        CAR //可预约车辆
    }

    private LatLng latLng;  //经纬度
    /**
     * Kept apart from latLng and may be null.
     */
    private LatLng naviLatLng; //导航点经纬度
    private String address;     //地址
    private LocationVOType type;

    /**
     * Leaves naviLatLng null; use the four-argument constructor when a navigation point is known.
     */
    public LocationVO(LatLng latLng, String address, LocationVOType type) {
        this.latLng = latLng;
        this.address = address;
        this.type = type;
    }

    public LocationVO(LatLng latLng, LatLng naviLatLng, String address, LocationVOType type) {
        this.latLng = latLng;
        this.naviLatLng = naviLatLng;
        this.address = address;
        this.type = type;
    }

    /**
     * addressVO must be non-null. Its title becomes the address, and its entry coordinates become
     * naviLatLng.
     */
    public static LocationVO createFrom(AddressVO addressVO,LocationVOType type){
         return new LocationVO(addressVO.getLatlng(),addressVO.getEntryLatlng(),addressVO.getTitle(),type);
    }

    public LatLng getNaviLatLng() {
        return naviLatLng;
    }

    public void setNaviLatLng(LatLng naviLatLng) {
        this.naviLatLng = naviLatLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LocationVOType getType() {
        return type;
    }

    public void setType(LocationVOType type) {
        this.type = type;
    }
}

/*
 * Holds a serializable origin-and-destination pair for an inter-city route, each end carrying an
 * area id, a numeric area code, a title, an address line and coordinates. createFrom builds both
 * ends from two address entities and their area entities, and changeForm later replaces one end in
 * place using the same mapping, so a field added to one method must be added to the other. The
 * title and codes come from the area entity, and the address line and coordinates come from the
 * address entity.
 */
package anda.travel.passenger.data.entity;

import anda.travel.passenger.address.AddressType;

import android.text.TextUtils;

import java.io.Serializable;

public class RouteBean implements Serializable {
    private String uuid;
    private String passUuid;
    /**
     * Parsed to int from the area entity's adcode string in both createFrom and changeForm; it is
     * 0 until one of them or the setter runs.
     */
    private int startAdcode;
    private String startAreaUuid;
    /**
     * startCity and endCity are not filled by createFrom or changeForm; only their setters assign
     * them, so they stay null on a bean built by the factory.
     */
    private String startCity;
    /**
     * Despite its name, createFrom and changeForm store the area entity's area name here, while
     * startAddress gets the place's own title.
     */
    private String startAddressTitle;
    private String startAddress;
    private double startLng;
    private double startLat;
    private int endAdcode;
    private String endAreaUuid;
    private String endCity;
    private String endAddressTitle;
    private String endAddress;
    private double endLng;
    private double endLat;

    /**
     * Defaults to 0; nothing here reads or writes it apart from its accessors.
     */
    private int tag;

    /**
     * All four arguments must be non-null, and each area's adcode must parse as an int, or
     * Integer.parseInt throws NumberFormatException and no bean is returned. uuid and passUuid
     * stay null.
     */
    public static RouteBean createFrom(AddressEntity start, InterCityAreaEntity startAreaEntity,
        AddressEntity end, InterCityAreaEntity endAreaEntity){
        RouteBean bean = new RouteBean();
        bean.startAreaUuid = startAreaEntity.getUuid();
        bean.startAdcode = Integer.parseInt(startAreaEntity.getAdcode());
        bean.startAddressTitle = startAreaEntity.getAreaName();
        // TextUtils.isEmpty treats null and "" alike, so an empty addressTitle falls back to
        // title; e.g. addressTitle "" and title "Station" gives "Station".
        bean.startAddress = TextUtils.isEmpty(start.getAddressTitle()) ? start.getTitle() : start.getAddressTitle();
        bean.startLat = start.getLat();
        bean.startLng = start.getLng();

        bean.endAreaUuid = endAreaEntity.getUuid();
        bean.endAdcode = Integer.parseInt(endAreaEntity.getAdcode());
        bean.endAddressTitle = endAreaEntity.getAreaName();
        bean.endAddress = TextUtils.isEmpty(end.getAddressTitle()) ? end.getTitle() : end.getAddressTitle();
        bean.endLat = end.getLat();
        bean.endLng = end.getLng();

        return bean;
    }

    /**
     * ORIGIN rewrites the six start fields, and any other type, null included, rewrites the six
     * end fields. The area id is assigned before the adcode is parsed, so a failed parse leaves
     * the new id beside the old code, title and coordinates.
     */
    public void changeForm(AddressType type, AddressEntity addressEntity, InterCityAreaEntity areaEntity){
        if (type == AddressType.ORIGIN){
            startAreaUuid = areaEntity.getUuid();
            startAdcode = Integer.parseInt(areaEntity.getAdcode());
            startAddressTitle = areaEntity.getAreaName();
            startAddress = TextUtils.isEmpty(addressEntity.getAddressTitle()) ? addressEntity.getTitle() : addressEntity.getAddressTitle();
            startLat = addressEntity.getLat();
            startLng = addressEntity.getLng();
        }else {
            endAreaUuid = areaEntity.getUuid();
            endAdcode = Integer.parseInt(areaEntity.getAdcode());
            endAddressTitle = areaEntity.getAreaName();
            endAddress = TextUtils.isEmpty(addressEntity.getAddressTitle()) ? addressEntity.getTitle() : addressEntity.getAddressTitle();
            endLat = addressEntity.getLat();
            endLng = addressEntity.getLng();
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPassUuid() {
        return passUuid;
    }

    public void setPassUuid(String passUuid) {
        this.passUuid = passUuid;
    }

    public int getStartAdcode() {
        return startAdcode;
    }

    public void setStartAdcode(int startAdcode) {
        this.startAdcode = startAdcode;
    }

    public String getStartAddressTitle() {
        return startAddressTitle;
    }

    public void setStartAddressTitle(String startAddressTitle) {
        this.startAddressTitle = startAddressTitle;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public int getEndAdcode() {
        return endAdcode;
    }

    public void setEndAdcode(int endAdcode) {
        this.endAdcode = endAdcode;
    }

    public String getEndAddressTitle() {
        return endAddressTitle;
    }

    public void setEndAddressTitle(String endAddressTitle) {
        this.endAddressTitle = endAddressTitle;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getStartAreaUuid() {
        return startAreaUuid;
    }

    public void setStartAreaUuid(String startAreaUuid) {
        this.startAreaUuid = startAreaUuid;
    }

    public String getEndAreaUuid() {
        return endAreaUuid;
    }

    public void setEndAreaUuid(String endAreaUuid) {
        this.endAreaUuid = endAreaUuid;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }
}

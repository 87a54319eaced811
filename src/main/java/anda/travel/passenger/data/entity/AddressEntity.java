/*
 * Holds one address as plain fields and moves it between screens as a Parcelable. writeToParcel
 * and the Parcel constructor handle the same ten fields in the same order, six strings then four
 * doubles, and CREATOR rebuilds instances from that stream. Any new field must be added at the
 * same position in both. getEntryLatlng prefers the entry point and falls back to the address
 * point.
 */
package anda.travel.passenger.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * An address (POI): title, detail, city and point; entry point is where a car can stop.
 */
public class AddressEntity implements Parcelable {
    private String uuid;
    private String title;  // POI name
    private String addressTitle;  // name the passenger gave it
    private String address;  // detailed address
    private String city;
    private String adCode;
    private double lat;
    private double lng;
    private double entryLat;
    private double entryLng;

    /**
     * Lets code create an empty entry and fill it through the setters, alongside the Parcel
     * constructor.
     */
    public AddressEntity() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getEntryLat() {
        return entryLat;
    }

    public void setEntryLat(double entryLat) {
        this.entryLat = entryLat;
    }

    public double getEntryLng() {
        return entryLng;
    }

    public void setEntryLng(double entryLng) {
        this.entryLng = entryLng;
    }

    /**
     * Builds a new LatLng on each call from the current lat and lng.
     */
    public LatLng getLatlng() {
        return new LatLng(lat, lng);
    }

    /** The entry (navigation) point, or the address point when the backend gave none. */
    public LatLng getEntryLatlng() {
        // Only both values being exactly 0 counts as missing: entry (0, 0) returns the address
        // point, while entry (0, 120.5) is returned as it is.
        if (entryLat == 0 && entryLng == 0) {
            return getLatlng();
        }
        return new LatLng(entryLat, entryLng);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(title);
        dest.writeString(addressTitle);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(adCode);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeDouble(entryLat);
        dest.writeDouble(entryLng);
    }

    /**
     * Must read in the exact order writeToParcel writes; a swapped read would silently put, say,
     * the city into adCode or lng into lat.
     */
    protected AddressEntity(Parcel in) {
        uuid = in.readString();
        title = in.readString();
        addressTitle = in.readString();
        address = in.readString();
        city = in.readString();
        adCode = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        entryLat = in.readDouble();
        entryLng = in.readDouble();
    }

    /**
     * Android calls createFromParcel to rebuild an entry from an Intent or Bundle, and newArray
     * for arrays of entries.
     */
    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel source) {
            return new AddressEntity(source);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}

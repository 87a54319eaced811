/*
 * Holds a goods type code and name. As a Parcelable, it can be passed between Android components.
 * writeToParcel writes type and then name, and the Parcel constructor reads them back in that same
 * order. The two orders must stay matched, or values land in the wrong fields.
 */
package anda.travel.passenger.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A kind of goods (or a goods size) of a delivery order.
 */
public class GoodsEntity implements Parcelable {
    private int type;
    private String name;

    public GoodsEntity() {
    }

    public GoodsEntity(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
    }

    /**
     * Must read exactly the fields writeToParcel writes, in the same order.
     */
    protected GoodsEntity(Parcel in) {
        type = in.readInt();
        name = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel hands off
     * to the protected Parcel constructor.
     */
    public static final Creator<GoodsEntity> CREATOR = new Creator<GoodsEntity>() {
        @Override
        public GoodsEntity createFromParcel(Parcel source) {
            return new GoodsEntity(source);
        }

        @Override
        public GoodsEntity[] newArray(int size) {
            return new GoodsEntity[size];
        }
    };
}

/*
 * Describes one order covered by an invoice and can travel both as Parcelable and as Serializable.
 * writeToParcel and the Parcel constructor must write and read the five fields in the same order
 * and with the same types, since a Parcel carries no field names. CREATOR is the hook Android uses
 * to rebuild single instances and arrays from a Parcel.
 */
package anda.travel.passenger.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An order covered by an invoice.
 */
public class InvoiceOrders implements Parcelable, Serializable {
    private String orderUuid;
    private String originAddress;
    private String destAddress;
    private long departTime;
    private double actualFare;

    /**
     * The no-argument constructor is needed alongside the protected Parcel one, which would
     * otherwise be the only constructor.
     */
    public InvoiceOrders() {
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public long getDepartTime() {
        return departTime;
    }

    public void setDepartTime(long departTime) {
        this.departTime = departTime;
    }

    public double getActualFare() {
        return actualFare;
    }

    public void setActualFare(double actualFare) {
        this.actualFare = actualFare;
    }

    @Override
    public int describeContents() {
        // 0 means no flattened object holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; writeString records null and readString gives null back.
        dest.writeString(orderUuid);
        dest.writeString(originAddress);
        dest.writeString(destAddress);
        dest.writeLong(departTime);
        dest.writeDouble(actualFare);
    }

    /**
     * Must mirror writeToParcel field for field: swapping two reads would silently put the wrong
     * string in a field or misread the long and the double.
     */
    protected InvoiceOrders(Parcel in) {
        orderUuid = in.readString();
        originAddress = in.readString();
        destAddress = in.readString();
        departTime = in.readLong();
        actualFare = in.readDouble();
    }

    public static final Creator<InvoiceOrders> CREATOR = new Creator<InvoiceOrders>() {
        @Override
        public InvoiceOrders createFromParcel(Parcel source) {
            return new InvoiceOrders(source);
        }

        @Override
        public InvoiceOrders[] newArray(int size) {
            return new InvoiceOrders[size];
        }
    };
}

/*
 * Stores one location point tied to an order (latitude, longitude, upload time and order key),
 * persistable through LitePalSupport and parcelable between Android components. createForm copies
 * a RealPointEntity into a new instance, and the Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package anda.travel.passenger.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class RealPointLibEntity extends LitePalSupport implements Parcelable {
	private double lat;
	private double lng;
	private long uploadTime;
	private String orderUuid;

	/**
	 * Reads fields in exactly the order writeToParcel writes them: lat, lng, uploadTime, then
	 * orderUuid.
	 */
	protected RealPointLibEntity(Parcel in) {
		lat = in.readDouble();
		lng = in.readDouble();
		uploadTime = in.readLong();
		orderUuid = in.readString();
	}

	public RealPointLibEntity() {
	}

	/**
	 * Always returns a new instance. When realPointEntity is null, the orderUuid argument is
	 * skipped too, because it is set only after the null check, so the result has 0.0 coordinates,
	 * upload time 0 and a null orderUuid.
	 */
	public static RealPointLibEntity createForm(RealPointEntity realPointEntity, String orderUuid) {
		RealPointLibEntity realPointLibEntity = new RealPointLibEntity();
		if (realPointEntity == null) {
			return realPointLibEntity;
		}
		realPointLibEntity.setOrderUuid(orderUuid);
		realPointLibEntity.setLat(realPointEntity.getLat());
		realPointLibEntity.setLng(realPointEntity.getLng());
		realPointLibEntity.setUploadTime(realPointEntity.getUploadTime());

		return realPointLibEntity;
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

	public long getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(long uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getOrderUuid() {
		return orderUuid;
	}

	public void setOrderUuid(String orderUuid) {
		this.orderUuid = orderUuid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the Parcel constructor; swapping lat and lng here would silently swap
		// them on the reading side.
		dest.writeDouble(lat);
		dest.writeDouble(lng);
		dest.writeLong(uploadTime);
		dest.writeString(orderUuid);
	}

	public static final Creator<RealPointLibEntity> CREATOR = new Creator<RealPointLibEntity>() {
		@Override
		public RealPointLibEntity createFromParcel(Parcel in) {
			return new RealPointLibEntity(in);
		}

		@Override
		public RealPointLibEntity[] newArray(int size) {
			return new RealPointLibEntity[size];
		}
	};
}

/*
 * Holds mailing details (type, nested address, area key, mobile, user name, update time) in a
 * class that LitePal can persist through LitePalSupport and Android can pass between components as
 * a Parcelable. Parcel data is read by position, so writeToParcel and the Parcel constructor must
 * handle the six fields in the same order with matching types, and a new field has to be added at
 * the same place in both.
 */
package anda.travel.passenger.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * 用途：邮寄信息
 */
@SuppressWarnings("all")
public class PostInfoEntity extends LitePalSupport implements Parcelable {
	
	private int type;
	private AddressEntity addressEntity;
	private String areaUuid;
	private String mobile;
	private String userName;
	private long updateTime;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public AddressEntity getAddressEntity() {
		return addressEntity;
	}

	public void setAddressEntity(AddressEntity addressEntity) {
		this.addressEntity = addressEntity;
	}

	public String getAreaUuid() {
		return areaUuid;
	}

	public void setAreaUuid(String areaUuid) {
		this.areaUuid = areaUuid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public int describeContents() {
		// 0 declares that the written contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.type);
		// The nested address is written through its own Parcelable code; a null address is allowed
		// and reads back as null.
		dest.writeParcelable(this.addressEntity, flags);
		dest.writeString(this.areaUuid);
		dest.writeString(this.mobile);
		dest.writeString(this.userName);
		dest.writeLong(this.updateTime);
	}

	public PostInfoEntity() {
	}

	protected PostInfoEntity(Parcel in) {
		this.type = in.readInt();
		// Passes AddressEntity's class loader so the nested object's class can be found when it is
		// rebuilt.
		this.addressEntity = in.readParcelable(AddressEntity.class.getClassLoader());
		this.areaUuid = in.readString();
		this.mobile = in.readString();
		this.userName = in.readString();
		this.updateTime = in.readLong();
	}

	/**
	 * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
	 */
	public static final Creator<PostInfoEntity> CREATOR = new Creator<PostInfoEntity>() {
		@Override
		public PostInfoEntity createFromParcel(Parcel source) {return new PostInfoEntity(source);}

		@Override
		public PostInfoEntity[] newArray(int size) {return new PostInfoEntity[size];}
	};
}

/*
 * Holds an office address with its coordinates, mapped from JSON keys by Gson and passed between
 * Android components as a Parcelable. The parcel carries addressId, address, lattitude and
 * longitude, in that order, which writeToParcel and the Parcel constructor must keep in step;
 * isApproved and range are not part of it.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OfficeAdressPOJO implements Parcelable {
	@SerializedName("addressId")
	int addressId;
	@SerializedName("addressName")
	String address;
	/**
	 * Both coordinates start with fixed values at construction; the Parcel constructor, the only
	 * one declared, replaces them with the parcelled values.
	 */
	@SerializedName("addLat")
	public double lattitude = 19.1047078;
	@SerializedName("addLong")
	public double longitude = 72.9234214;
	@SerializedName("isApproved")
	public String isApproved;
	@SerializedName("range")
	public String range;

	public int getAddressId() {
		return addressId;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLattitude() {
		return lattitude;
	}

	public void setLattitude(double lattitude) {
		this.lattitude = lattitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	/**
	 * Returns the isApproved string as it came, not a boolean, despite the is prefix.
	 */
	public String isApproved() {
		return isApproved;
	}

	public void setApproved(String approved) {
		isApproved = approved;
	}

	protected OfficeAdressPOJO(Parcel in) {
		addressId = in.readInt();
		address = in.readString();
		lattitude = in.readDouble();
		longitude = in.readDouble();
	}

	public static final Creator<OfficeAdressPOJO> CREATOR = new Creator<OfficeAdressPOJO>() {
		@Override
		public OfficeAdressPOJO createFromParcel(Parcel in) {
			return new OfficeAdressPOJO(in);
		}

		@Override
		public OfficeAdressPOJO[] newArray(int size) {
			return new OfficeAdressPOJO[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(addressId);
		dest.writeString(address);
		dest.writeDouble(lattitude);
		dest.writeDouble(longitude);
	}
}

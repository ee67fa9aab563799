/*
 * Describes one menu-level item, read from JSON by Gson and passable between Android components as
 * a Parcelable. writeToParcel and readFromParcel move the same ten strings in the same order, and
 * the two must stay aligned, because a Parcel is read by position, not by name. getMenuLbl and
 * getHeaderLbl return an empty string for null; the other getters may return null.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModuleLevelPOJO implements Parcelable {
	@SerializedName("cacheMenu")
	String cacheMenu;
	@SerializedName("accessCd")
	String accessCd;
	@SerializedName("viewDivId")
	String viewDivId;
	@SerializedName("actionURI")
	String actionURI;
	@SerializedName("fieldCode")
	String fieldCode;
	@SerializedName("menuLbl")
	String menuLbl;
	@SerializedName("hideDevice")
	String hideDevice;
	@SerializedName("mobileAppURI")
	String mobileAppURI;
	@SerializedName("headerLbl")
	String headerLbl;
	@SerializedName("menuObjId")
	String menuObjId;

	/**
	 * Used by CREATOR to rebuild an instance; all field assignment happens in readFromParcel.
	 */
	public ModuleLevelPOJO(Parcel in) {
		
			readFromParcel(in);
	}

	/**
	 * No-argument constructor for building an instance field by field through the setters.
	 */
	public ModuleLevelPOJO() {

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding a field means adding it
	 * at the same position in both methods, or every later field shifts into the wrong slot.
	 */
	private void readFromParcel(Parcel in) {
		cacheMenu = in.readString();
		accessCd = in.readString();
		viewDivId = in.readString();
		actionURI = in.readString();
		fieldCode = in.readString();
		menuLbl = in.readString();
		hideDevice = in.readString();
		mobileAppURI = in.readString();
		headerLbl = in.readString();
		menuObjId = in.readString();
		
	}

	/**
	 * Android looks up this static CREATOR field to unparcel instances; newArray only allocates an
	 * array of nulls.
	 */
	public static final Creator<ModuleLevelPOJO> CREATOR = new Creator<ModuleLevelPOJO>() {
		@Override
		public ModuleLevelPOJO createFromParcel(Parcel in) {
			return new ModuleLevelPOJO(in);
		}

		@Override
		public ModuleLevelPOJO[] newArray(int size) {
			return new ModuleLevelPOJO[size];
		}
	};
	
	

	public String getMenuObjId() {
		return menuObjId;
	}

	public void setMenuObjId(String menuObjId) {
		this.menuObjId = menuObjId;
	}

	public String getCacheMenu() {
		return cacheMenu;
	}
	public void setCacheMenu(String cacheMenu) {
		this.cacheMenu = cacheMenu;
	}
	public String getAccessCd() {
		return accessCd;
	}
	public void setAccessCd(String accessCd) {
		this.accessCd = accessCd;
	}
	public String getViewDivId() {
		return viewDivId;
	}
	public void setViewDivId(String viewDivId) {
		this.viewDivId = viewDivId;
	}
	public String getActionURI() {
		return actionURI;
	}
	public void setActionURI(String actionURI) {
		this.actionURI = actionURI;
	}
	public String getFieldCode() {
		return fieldCode;
	}
	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}
	public String getMenuLbl() {
		return menuLbl==null?"":menuLbl;
	}
	public void setMenuLbl(String menuLbl) {
		this.menuLbl = menuLbl;
	}
	public String getHideDevice() {
		return hideDevice;
	}
	public void setHideDevice(String hideDevice) {
		this.hideDevice = hideDevice;
	}
	public String getMobileAppURI() {
		return mobileAppURI;
	}
	public void setMobileAppURI(String mobileAppURI) {
		this.mobileAppURI = mobileAppURI;
	}
	public String getHeaderLbl() {
		return headerLbl==null?"":headerLbl;
	}
	public void setHeaderLbl(String headerLbl) {
		this.headerLbl = headerLbl;
	}

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cacheMenu);
		dest.writeString(accessCd);
		dest.writeString(viewDivId);
		dest.writeString(actionURI);
		dest.writeString(fieldCode);
		dest.writeString(menuLbl);
		dest.writeString(hideDevice);
		dest.writeString(mobileAppURI);
		dest.writeString(headerLbl);
		dest.writeString(menuObjId);
	}
}

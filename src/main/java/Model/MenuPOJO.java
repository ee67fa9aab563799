/*
 * Holds one menu entry read from JSON through Gson's SerializedName keys, some of which differ
 * from the field names; getMenuObjId and getImgNative turn a missing value into an empty string,
 * while the label and tab list getters can return null.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class MenuPOJO {
	@SerializedName("menuLbl")
	String menuLbl;
	@SerializedName("tabList")
	String tablist;
	@SerializedName("menuObjId")
	String menuObjId;
	/**
	 * JSON key isNativeQuickAct fills isQuickActionMenu; an absent key leaves it false.
	 */
	@SerializedName("isNativeQuickAct")
	boolean isQuickActionMenu;
	@SerializedName("isNativeMenu")
	boolean isNativeMenu;
	
	@SerializedName("imgNative")
	String imgNative;

	public String getMenuLbl() {
		return menuLbl;
	}

	public void setMenuLbl(String menuLbl) {
		this.menuLbl = menuLbl;
	}

	public String getTablist() {
		return tablist;
	}
	
	public String getMenuObjId() {
		return menuObjId==null?"":menuObjId;
	}
	public void setMenuObjId(String menuObjId) {
		this.menuObjId = menuObjId;
	}
	
	public void setTablist(String tablist) {
		this.tablist = tablist;
	}
	public boolean isQuickActionMenu() {
		return isQuickActionMenu;
	}
	public void setQuickActionMenu(boolean isQuickActionMenu) {
		this.isQuickActionMenu = isQuickActionMenu;
	}
	public boolean isNativeMenu() {
		return isNativeMenu;
	}
	public void setNativeMenu(boolean isNativeMenu) {
		this.isNativeMenu = isNativeMenu;
	}
	public String getImgNative() {
		return imgNative==null?"":imgNative;
	}
	public void setImgNative(String imgNative) {
		this.imgNative = imgNative;
	}
}

/*
 * Gson response shape for digibox categories: a success flag and a list of nested DigiboxCategory
 * entries. Each entry pairs a name with an object code and a parent object code.
 */
package Model.digiboxModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DigiboxCategoriesDTO {

	/**
	 * The outer list and each entry's categoryName both bind to the JSON key menuName, at
	 * different nesting levels.
	 */
	@SerializedName("menuName")
	private ArrayList<DigiboxCategory> CategoryList;

	@SerializedName("success")
	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public ArrayList<DigiboxCategory> getCategoryList() {
		return CategoryList;
	}

	public void setCategoryList(ArrayList<DigiboxCategory> categoryList) {
		CategoryList = categoryList;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing DigiboxCategoriesDTO.
	 */
	public class DigiboxCategory {

		@SerializedName("menuName")
		private String categoryName;

		@SerializedName("objCd")
		private String objCode;

		@SerializedName("parObjCd")
		private String parentObjCode;

		public String getParentObjCode() {
			return parentObjCode;
		}

		public void setParentObjCode(String parentObjCode) {
			this.parentObjCode = parentObjCode;
		}

		public String getObjCode() {
			return objCode;
		}

		public void setObjCode(String objCode) {
			this.objCode = objCode;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}

	}
}

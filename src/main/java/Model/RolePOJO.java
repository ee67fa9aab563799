/*
 * Holds a role from JSON in public fields; roleId is an int and adminFlag a boolean, and roleCode
 * starts empty.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class RolePOJO {
	@SerializedName("roleId")
	public int roleId;
	@SerializedName("roleName")
	public String roleName;
	@SerializedName("accessLevel")
	public String accessLevel;
	@SerializedName("adminFlag")
	public boolean adminFlag;
	@SerializedName("roleCode")
	public String roleCode="";
}

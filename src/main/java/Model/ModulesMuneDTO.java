/*
 * Maps the menuInfo JSON array to a list of ModuleLevelPOJO; the list is null, not empty, when the
 * key is absent.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModulesMuneDTO {
	@SerializedName("menuInfo")
	List<ModuleLevelPOJO> moduleLevelList;


	public List<ModuleLevelPOJO> getModuleLevelList() {
		return moduleLevelList;
	}

	public void setModuleLevelList(List<ModuleLevelPOJO> moduleLevelList) {
		this.moduleLevelList = moduleLevelList;
	}

}

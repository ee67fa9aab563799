/*
 * Wraps the JSON object under key pageView, whose menuInfo array ModulesMuneDTO turns into a list
 * of ModuleLevelPOJO entries.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class MenuPageView {
	@SerializedName("pageView")
	ModulesMuneDTO modulesMune;

	public ModulesMuneDTO getModulesMune() {
		return modulesMune;
	}

	public void setModulesMune(ModulesMuneDTO modulesMune) {
		this.modulesMune = modulesMune;
	}
	
	
}

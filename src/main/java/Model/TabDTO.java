/*
 * Gson container that maps the nativeTabLst JSON array to a list of TabPOJO entries.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabDTO {
    @SerializedName("nativeTabLst")
    List<TabPOJO> tablist;

    public List<TabPOJO> getTablist() {
        return tablist;
    }

    public void setTablist(List<TabPOJO> tablist) {
        this.tablist = tablist;
    }
}

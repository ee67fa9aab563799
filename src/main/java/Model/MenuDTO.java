/*
 * Read-only Gson wrapper; the getter returns the parsed list itself, and splitting it into drawer
 * and quick-action entries is left to its callers.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Merged menu of a page: every entry says itself whether it goes in the drawer (isNativeMenu) or
 * the quick actions (isNativeQuickAct). The list is null when the "menuList" key is absent.
 */
public class MenuDTO {

    @SerializedName("menuList")
    private List<MenuPOJO> menuList;

    public List<MenuPOJO> getMenuList() {
        return menuList;
    }
}

/*
 * Wraps one JSON response that Gson maps into four lists: trending widgets, user notifications,
 * quick links and alerts. Each list is parsed into one of this package's model types, except
 * UserNotification. The class does no work of its own; callers read the lists through its getters.
 */
package Model.QuickLinkModel;

import Model.UserNotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrendingQuickDTO {

    @SerializedName("trendingWidgets")
    @Expose
    private List<TrendingPOJO> trendingWidgets;
    /**
     * This is the only list with an initializer, and Gson can use the implicit no-argument
     * constructor. A response without this key therefore leaves it empty rather than null, while
     * an explicit JSON null still sets it to null. The other three lists are null whenever their
     * key is absent.
     */
    @Expose
    @SerializedName("userNotification")
    private List<UserNotification> userNotification = new ArrayList<>();
    @SerializedName("quickLinks")
    @Expose
    private List<QuickLinkPOJO> quickLinksList;
    @SerializedName("alerts")
    @Expose
    private List<AlertPOJO> alertsList;

    public List<UserNotification> getUserNotification() {
        return userNotification;
    }

    public void setUserNotification(List<UserNotification> userNotification) {
        this.userNotification = userNotification;
    }

    public List<TrendingPOJO> getTrendingWidgets() {
        return trendingWidgets;
    }

    public void setTrendingWidgets(List<TrendingPOJO> trendingWidgets) {
        this.trendingWidgets = trendingWidgets;
    }

    public List<QuickLinkPOJO> getQuickLinksList() {
        return quickLinksList;
    }

    public void setQuickLinksList(List<QuickLinkPOJO> quickLinksList) {
        this.quickLinksList = quickLinksList;
    }

    public List<AlertPOJO> getAlertsList() {
        return alertsList;
    }

    public void setAlertsList(List<AlertPOJO> alertsList) {
        this.alertsList = alertsList;
    }
}

/*
 * Carries a banner announcement that Gson reads from JSON: the marquee's enable setting, its text
 * and a redirection URL, each kept as a raw string with no parsing or checks.
 */
package Model.QuickLinkModel;

import com.google.gson.annotations.SerializedName;

public class AnnouncementDTO {

    @SerializedName("marqueeEnable")
    private String marqueeEnable;
    @SerializedName("marqueeText")
    private String marqueeText;
    @SerializedName("redirectionURL")
    private String redirectionURL;

    public String getMarqueeText() {
        return marqueeText;
    }

    public void setMarqueeText(String marqueeText) {
        this.marqueeText = marqueeText;
    }

    public String getMarqueeEnable() {
        return marqueeEnable;
    }

    public void setMarqueeEnable(String marqueeEnable) {
        this.marqueeEnable = marqueeEnable;
    }

    public String getRedirectionURL() {
        return redirectionURL;
    }

    public void setRedirectionURL(String redirectionURL) {
        this.redirectionURL = redirectionURL;
    }
}

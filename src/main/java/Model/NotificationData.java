/*
 * Mutable holder that is filled field by field through setters from a push message, put into an
 * intent and read back after deserialization. All fields are strings and stay null until they are
 * set. code and type can be set but have no getter in this class, so they are carried along
 * without being read through it.
 */
package Model;

import java.io.Serializable;

/**
 * Content of a push message, filled from its data keys. It travels in the notification's intent as
 * the "notification_data" extra, so it is Serializable.
 */
public class NotificationData implements Serializable {

    /**
     * A fixed serialVersionUID keeps an instance written by one build readable by another as long
     * as the fields stay compatible; change it only when the serialized form is meant to break.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a String, which is Serializable, so default Java serialization covers the
     * whole object.
     */
    private String title;
    private String body;
    private String imageUrl;
    private String iconUrl;
    private String code;
    private String pageKey;
    private String role;
    private String type;
    private String targetMenu;
    private String targetTab;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetMenu() {
        return targetMenu;
    }

    public void setTargetMenu(String targetMenu) {
        this.targetMenu = targetMenu;
    }

    public String getTargetTab() {
        return targetTab;
    }

    public void setTargetTab(String targetTab) {
        this.targetTab = targetTab;
    }
}

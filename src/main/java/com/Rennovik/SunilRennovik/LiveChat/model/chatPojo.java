/*
 * Holds one chat message as string fields plus an optional Original, with plain getters and
 * setters that store and return values unchecked. ChatAdapter reads id, type, name, message, date
 * and picture from it, comparing id with the logged-in user's id, type with "admin" and parsing
 * date from one of two text patterns.
 */
package com.Rennovik.SunilRennovik.LiveChat.model;

import java.io.Serializable;

public class chatPojo  implements Serializable {

    /**
     * Package-private, so classes in the model package can read them directly; every value is
     * text, including is_active, loginStatus and date.
     */
    String id,message,name,date,is_active,profile_picture,loginStatus, type, erp_token;

    /**
     * Not set by either constructor, so it stays null until setOriginal is called.
     */
    private Original original ;

    public String getDate() {
        return date;
    }

    public String getErp_token() {
        return erp_token;
    }

    public String getId() {
        return id;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public com.Rennovik.SunilRennovik.LiveChat.model.Original getOriginal() {
        return original;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setErp_token(String erp_token) {
        this.erp_token = erp_token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginal(com.Rennovik.SunilRennovik.LiveChat.model.Original original) {
        this.original = original;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Sets every field except loginStatus and original, which stay null.
     */
    public chatPojo(String id, String message, String name, String date, String is_active, String profile_picture, String type, String erp_token) {
        this.id = id;
        this.message = message;
        this.name = name;
        this.date = date;
        this.is_active = is_active;
        this.profile_picture = profile_picture;
        this.type = type;
        this.erp_token = erp_token;
    }

    /**
     * Leaves every field null for filling later through the setters.
     */
    public chatPojo() {
    }
}

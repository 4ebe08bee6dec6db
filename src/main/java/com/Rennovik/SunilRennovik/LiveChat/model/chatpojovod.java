/*
 * Holds one chat message as text fields like chatPojo's but without loginStatus, plus
 * message_type, a forward string, an isplaying flag and an optional Original. Getters and setters
 * store and return values without checks. The three constructors differ in what they leave at its
 * default: the no-argument one keeps forward at "0", and only the eleven-argument one sets
 * original.
 */
package com.Rennovik.SunilRennovik.LiveChat.model;

import java.io.Serializable;

public class chatpojovod  implements Serializable {

    /**
     * forward starts as "0" only with the no-argument constructor; both other constructors
     * overwrite it with their argument, even a null one.
     */
    String id,message,name,date,is_active,profile_picture, type, erp_token, message_type, forward="0";
    /**
     * No constructor sets this, so every new instance starts as false until setIsplaying is
     * called.
     */
    boolean isplaying = false;
    /**
     * Set by the eleven-argument constructor or by setOriginal; otherwise null.
     */
    private Original original ;

    public String getDate() {
        return date;
    }

    public String getErp_token() {
        return erp_token;
    }

    public String getForward() {
        return forward;
    }

    public String getId() {
        return id;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_type() {
        return message_type;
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

    public boolean isIsplaying() {
        return isplaying;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setErp_token(String erp_token) {
        this.erp_token = erp_token;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setIsplaying(boolean isplaying) {
        this.isplaying = isplaying;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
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
     * Leaves forward at "0", isplaying false and every other field null.
     */
    public chatpojovod() {
    }

    /**
     * Takes the same values as the ten-argument constructor, plus original, passed just before
     * forward.
     */
    public chatpojovod(String id, String message, String name, String date, String is_active, String profile_picture, String type, String erp_token, String message_type, Original original, String forward) {
        this.id = id;
        this.message = message;
        this.name = name;
        this.date = date;
        this.is_active = is_active;
        this.profile_picture = profile_picture;
        this.type = type;
        this.erp_token = erp_token;
        this.message_type = message_type;

        this.original = original;
        this.forward = forward;
    }

    /**
     * Leaves original null; setOriginal or the eleven-argument constructor is needed when the
     * message carries one.
     */
    public chatpojovod(String id, String message, String name, String date, String is_active, String profile_picture, String type, String erp_token, String message_type, String forward) {
        this.id = id;
        this.message = message;
        this.name = name;
        this.date = date;
        this.is_active = is_active;
        this.profile_picture = profile_picture;
        this.type = type;
        this.erp_token = erp_token;
        this.message_type = message_type;
        this.forward = forward;
    }
}

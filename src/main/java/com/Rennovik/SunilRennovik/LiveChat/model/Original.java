package com.Rennovik.SunilRennovik.LiveChat.model;

import java.io.Serializable;

/**
 * The message a chat message replies to: who wrote it, its text or file link, the writer's picture
 * and its message type (text, image, pdf, audio). Stored with the reply in the chat tree.
 */
public class Original implements Serializable {
    String id, message, name, profile_picture, type;

    public Original() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

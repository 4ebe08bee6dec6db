/*
 * Serializable holder for an entry with an id, a text and a visibilty string, so it can be passed
 * where Java serialization is needed.
 */
package com.Rennovik.SunilRennovik.Model.Response.Registration;

import java.io.Serializable;

public class StreamResponse implements Serializable {

    private String id;
    private String text;
    private String visibilty;

    public String getId() {
        return this.id;
    }

    /**
     * Reads and writes the field text; the accessor name differs from the field name.
     */
    public String getText_name() {
        return this.text;
    }

    public String getVisibilty() {
        return this.visibilty;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText_name(String text) {
        this.text = text;
    }

    public void setVisibilty(String visibilty) {
        this.visibilty = visibilty;
    }
}

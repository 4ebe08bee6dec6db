package com.Rennovik.SunilRennovik.Model.Response.Registration;

import java.io.Serializable;

/**
 * An entry under a StreamResponse.
 */
public class SubStreamResponse implements Serializable {

    private String id;
    private String text;

    public String getId() {
        return this.id;
    }

    public String getText_name() {
        return this.text;
    }
}

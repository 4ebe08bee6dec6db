package com.Rennovik.SunilRennovik.Model.Response.ParentResponse;

import java.io.Serializable;

/**
 * The fields every reply of the backend carries beside its data.
 */
public class ParentResponse implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Plain holder for one notification entry, adding its own fields to those inherited from
 * ParentResponse. The snake_case field names have no serialization annotations, so any name-based
 * mapping must match them exactly. Each getter returns the field unchanged.
 */
package com.Rennovik.SunilRennovik.Model.Response;

import com.Rennovik.SunilRennovik.Model.Response.ParentResponse.ParentResponse;

/**
 * Only the fields declared here are handled in this class; the accessors do no checking or
 * conversion.
 */
public class NotificationResponse extends ParentResponse {

    private String activity_type;
    private String comment_id;
    private String creation_time;
    private String id;
    private String post_id;
    /**
     * A primitive int, so it reads 0 until set, unlike the String fields, which read null.
     */
    private int view_state;

    public String getActivity_type() {
        return this.activity_type;
    }

    public String getComment_id() {
        return this.comment_id;
    }

    public String getCreation_time() {
        return this.creation_time;
    }

    public String getId() {
        return this.id;
    }

    public String getPost_id() {
        return this.post_id;
    }

    public int getView_state() {
        return this.view_state;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setView_state(int view_state) {
        this.view_state = view_state;
    }
}

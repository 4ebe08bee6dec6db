package com.Rennovik.SunilRennovik.module.home.model.upcoming_events;

import java.io.Serializable;

/**
 * The booker of a ticket.
 */
public class UserDetail implements Serializable {
    private String name;
    private String email;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}

package com.Rennovik.SunilRennovik.module.home.model.online_courses;

import com.Rennovik.SunilRennovik.fetch.request.RequestInfo;
import java.io.Serializable;

/**
 * A stored offline download: its record id (<userId>_<courseId>_<merge>_<type>), the file
 * name, the course type and the Fetch download id. The Fetch state (requestInfo) is not stored: it is
 * read again from Fetch when null.
 */
public class offlineData implements Serializable {
    private String id;
    private String link;
    private boolean subtitlefile;
    private boolean resumable;
    private String type;
    private long downloadid;
    private boolean islatest;
    private transient RequestInfo requestInfo;

    public offlineData(String id, String link, boolean subtitlefile, boolean resumable, String type, long downloadid) {
        this.id = id;
        this.link = link;
        this.subtitlefile = subtitlefile;
        this.resumable = resumable;
        this.type = type;
        this.downloadid = downloadid;
    }

    public offlineData(String id, String link, boolean subtitlefile, boolean resumable, String type, long downloadid, boolean islatest) {
        this.id = id;
        this.link = link;
        this.subtitlefile = subtitlefile;
        this.resumable = resumable;
        this.type = type;
        this.downloadid = downloadid;
        this.islatest = islatest;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public long getDownloadid() {
        return downloadid;
    }

    public boolean isIslatest() {
        return islatest;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }
}

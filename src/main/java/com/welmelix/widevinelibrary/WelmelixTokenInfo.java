package com.welmelix.widevinelibrary;

/**
 * What a licence token names: the DRM type, the site, the content id and the token itself.
 */
public class WelmelixTokenInfo {
    private String drm_type;
    private String site_id;
    private String cid;
    private String token;

    public void setDrm_type(String drm_type) {
        this.drm_type = drm_type;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCid() {
        return cid;
    }
}

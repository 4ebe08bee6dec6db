package com.welmelix.widevinelibrary;

/**
 * A registered site: its id and the SDK code the registration server gave it.
 */
public class SiteInfo {
    public String siteId;
    public String sdkCode;
}

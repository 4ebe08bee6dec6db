package com.welmelix.widevinelibrary;

/**
 * The last secure time seen for a user and the device's tick count (elapsed realtime) when it was
 * seen, for the clock-rollback check.
 */
public class TimeRecord {
    public String userName;
    public long secureTime;
    public long tickCount;
}

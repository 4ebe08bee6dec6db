package com.welmelix.widevinelibrary;

import android.util.Base64;

class LicenseInfo {
    public int contentIndex = -1;
    public String siteId = "";
    /**
     * Held as NO_WRAP Base64 text. setKeySetId and getKeySetId convert to and from raw bytes.
     */
    public String keySetId = "";
    public String cid = "";
    public String registeredDate = "";
    public String playbackDuration = "";
    public String licenseDuration = "";

    public LicenseInfo() {
    }

    public void setKeySetId(byte[] keySetId) {
        this.keySetId = Base64.encodeToString(keySetId, Base64.NO_WRAP);
    }

    public String toDebugString() {
        String ret = "contentIndex : " + contentIndex + "\n" +
                "siteId : " + siteId + "\n" +
                "keySetId : " + keySetId + "\n" +
                "cid : " + cid + "\n" +
                "playbackDuration : " + playbackDuration + "\n" +
                "licenseDuration : " + licenseDuration + "\n" +
                "registeredDate : " + registeredDate + "\n\n";
        return ret;
    }

    public byte[] getKeySetId() {
        return Base64.decode(keySetId, Base64.NO_WRAP);
    }
}

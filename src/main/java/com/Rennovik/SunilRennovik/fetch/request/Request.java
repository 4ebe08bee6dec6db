package com.Rennovik.SunilRennovik.fetch.request;

/**
 * A file to download: from url into the directory dir under the file name name.
 */
public class Request {
    private final String url;
    private final String dir;
    private final String name;
    private boolean encrypted;

    public Request(String url, String dir, String name) {
        this.url = url;
        this.dir = dir;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    /** Whether the file is kept encrypted (Encrypter.encrypt) once downloaded. */
    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public String getFilePath() {
        return new java.io.File(dir, name).getPath();
    }
}

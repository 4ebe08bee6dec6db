package com.Rennovik.SunilRennovik.fetch.request;

/**
 * A file to download: from url into the directory dir under the file name name.
 */
public class Request {
    private final String url;
    private final String dir;
    private final String name;

    public Request(String url, String dir, String name) {
        this.url = url;
        this.dir = dir;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return new java.io.File(dir, name).getPath();
    }
}

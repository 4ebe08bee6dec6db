package com.Rennovik.SunilRennovik.fetch.request;

import java.io.File;
import java.io.Serializable;

/**
 * One download for the Fetch queue: the url, and the directory and file name it is saved under.
 */
public class Request implements Serializable {
    private final String url;
    private final String filePath;

    public Request(String url, String dirPath, String fileName) {
        this.url = url;
        this.filePath = new File(dirPath, fileName).getPath();
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}

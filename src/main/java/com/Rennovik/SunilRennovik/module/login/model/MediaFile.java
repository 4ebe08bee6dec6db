package com.Rennovik.SunilRennovik.module.login.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A file picked for upload: an image as a bitmap or a local file, and, once uploaded, its URL in
 * file.
 */
public class MediaFile implements Serializable {

    private String file_type;
    private String file_name;
    private String file;
    private transient Bitmap image;

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}

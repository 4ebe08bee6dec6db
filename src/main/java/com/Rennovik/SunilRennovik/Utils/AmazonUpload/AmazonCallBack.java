package com.Rennovik.SunilRennovik.Utils.AmazonUpload;

import com.Rennovik.SunilRennovik.module.login.model.MediaFile;

import java.util.ArrayList;

public interface AmazonCallBack {
    /**
     * The files that were uploaded, each with its URL in getFile(); empty when none was.
     */
    void onS3UploadData(ArrayList<MediaFile> s3Data);
}

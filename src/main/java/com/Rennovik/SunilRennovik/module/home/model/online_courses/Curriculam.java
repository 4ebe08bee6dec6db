/*
 * Models a curriculum entry as a title and topic id that own an ArrayList of File_meta items,
 * where each File_meta carries its own string fields, an int viewType and an ArrayList of
 * Download_url title/url pairs. All three classes are Serializable and the nested ones are static,
 * so serializing a Curriculam writes the whole tree without any outer-instance reference. Lists
 * are stored and returned by reference, so callers share them with the object.
 */
package com.Rennovik.SunilRennovik.module.home.model.online_courses;

import java.io.Serializable;
import java.util.ArrayList;

public class Curriculam implements Serializable {

    private String title, topic_id;
    private ArrayList<File_meta> file_meta;

    /**
     * Returns the live list, which is null until setFile_meta is called.
     */
    public ArrayList<File_meta> getFile_meta() {
        return file_meta;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setFile_meta(ArrayList<File_meta> file_meta) {
        this.file_meta = file_meta;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    /**
     * Plain title/url pair; the url is stored as given, with no format check.
     */
    public static class Download_url implements Serializable {
        private String title, url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    public static class File_meta implements Serializable {
        /**
         * Declared without private, so code in this package can read or write isPurchased
         * directly, bypassing the accessor pair.
         */
        String isPurchased;
        private String title, description, file;
        /**
         * The only field with an initializer, so getVideoId returns a non-null value on a new
         * object while the other String getters return null; setVideoId can still store null.
         */
        private String VideoId = "";
        private String link, id;
        private String count, thumbnail_url, date;
        private String url_type, is_user_attemp;
        private String live_status, is_download, lock_and_drm, is_drm_encrypted, videocrypt_id;
        private ArrayList<Download_url> download_url;
        private int viewType;

        /**
         * Leaves every String other than VideoId null and viewType at 0; fields are then filled
         * through setters.
         */
        public File_meta() {
        }

        /**
         * Sets only date and viewType, leaving title, id, links and flags null.
         */
        public File_meta(String date, int viewType) {
            this.date = date;
            this.viewType = viewType;
        }

        /**
         * Assigns 15 of the 19 fields; count, date and is_user_attemp stay null and VideoId keeps
         * its initial value. Parameter order differs from field order (id follows thumbnail_url,
         * viewType sits between id and url_type), and most parameters are Strings, so swapped
         * arguments compile without error.
         */
        public File_meta(String isPurchased, String title,
                         String description, String file, String link,
                         String thumbnail_url, String id, int viewType, String url_type,
                         String live_status, String is_download, String lock_and_drm, String is_drm_encrypted, ArrayList<Download_url> download_url, String videocrypt_id) {
            this.isPurchased = isPurchased;
            this.title = title;
            this.description = description;
            this.file = file;
            this.link = link;
            this.thumbnail_url = thumbnail_url;
            this.id = id;
            this.viewType = viewType;
            this.url_type = url_type;
            this.live_status = live_status;
            this.is_download = is_download;
            this.lock_and_drm = lock_and_drm;
            this.is_drm_encrypted = is_drm_encrypted;
            // Keeps the caller's list reference rather than a copy, so later changes to that list
            // appear in this object.
            this.download_url = download_url;
            this.videocrypt_id = videocrypt_id;
        }

        public String getCount() {
            return count;
        }

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public ArrayList<Download_url> getDownload_url() {
            return download_url;
        }

        public String getFile() {
            return file;
        }

        public String getId() {
            return id;
        }

        public String getIsPurchased() {
            return isPurchased;
        }

        public String getIs_download() {
            return is_download;
        }

        public String getIs_drm_encrypted() {
            return is_drm_encrypted;
        }

        public String getIs_user_attemp() {
            return is_user_attemp;
        }

        public String getLink() {
            return link;
        }

        public String getLive_status() {
            return live_status;
        }

        public String getLock_and_drm() {
            return lock_and_drm;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl_type() {
            return url_type;
        }

        public String getVideoId() {
            return VideoId;
        }

        public String getVideocrypt_id() {
            return videocrypt_id;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * Returns the same is_user_attemp field as getIs_user_attemp, as a String despite the is
         * prefix.
         */
        public String isIs_user_attemp() {
            return is_user_attemp;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDownload_url(ArrayList<Download_url> download_url) {
            this.download_url = download_url;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsPurchased(String isPurchased) {
            this.isPurchased = isPurchased;
        }

        public void setIs_download(String is_download) {
            this.is_download = is_download;
        }

        public void setIs_drm_encrypted(String is_drm_encrypted) {
            this.is_drm_encrypted = is_drm_encrypted;
        }

        public void setIs_user_attemp(String is_user_attemp) {
            this.is_user_attemp = is_user_attemp;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLive_status(String live_status) {
            this.live_status = live_status;
        }

        public void setLock_and_drm(String lock_and_drm) {
            this.lock_and_drm = lock_and_drm;
        }

        public void setThumbnail_url(String thumbnail_url) {
            this.thumbnail_url = thumbnail_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl_type(String url_type) {
            this.url_type = url_type;
        }

        /**
         * Writes the capitalized VideoId field, the one getVideoId reads.
         */
        public void setVideoId(String videoId) {
            VideoId = videoId;
        }

        public void setVideocrypt_id(String videocrypt_id) {
            this.videocrypt_id = videocrypt_id;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }


}

/*
 * Holds one progress report: a progress value and text. Constructors default the text to empty or
 * the progress to 0.
 */
package com.Rennovik.SunilRennovik.Utils.OfflineData;

import util.ApiRequestBuilder;

public class Message {
    /**
     * Boxed, so it may hold null through the two-argument constructor or the setter; unboxing
     * getProgress() would then throw.
     */
    private Integer progress;
    private String message;

    public Message(Integer progress) {
        this.progress = progress;
        message = "";

    }

    @Override
    public String toString() {
        // The text goes to ApiRequestBuilder.formatLog between the prefix and the closing quote.
        return ApiRequestBuilder.formatLog(new StringBuilder("Message{progress=").append(progress).append(", message='"), message, "'}");
    }

    public Message(Integer progress, String message) {
        this.progress = progress;
        this.message = message;
    }

    public Message(String message) {
        progress = 0;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }
}

package com.Rennovik.SunilRennovik.LiveChat.model;

/**
 * A document offered in the document picker: its file name, its path on the device and whether it
 * is the one picked.
 */
public class Pdf {
    private final String name;
    private final String path;
    private boolean selected;

    public Pdf(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

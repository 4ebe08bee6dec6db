package com.Rennovik.SunilRennovik.module.home.model;

/**
 * One row of the drawer: its title, its icon and whether it is the selected row.
 */
public class Navigation {
    private String title;
    private int icon;
    private boolean selected;

    public Navigation(String title, int icon, boolean selected) {
        this.title = title;
        this.icon = icon;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

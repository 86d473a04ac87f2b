/*
 * Plain model of one gallery entry, holding a type, a path, a name and a selected flag that
 * adapters read when binding rows.
 */
package com.library.gallery.model;

public class Image {

    private int type;
    private String path;
    private String name;
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Two images are equal when their paths are equal, so type, name and selection do not
        // affect list lookups.
        return o instanceof Image
                ? path.equals(((Image) o).getPath())
                : false;
    }
}

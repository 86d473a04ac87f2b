/*
 * Plain model of a folder with a name, a path, a cover path and a mutable list of its images;
 * callers fill the list through getImages, since there is no setter.
 */
package com.library.gallery.model;

import java.util.ArrayList;

public class Folder {

    private String name;
    private String path;
    private String cover;
    private ArrayList<Image> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public boolean equals(Object o) {
        // Folders match on path alone, ignoring case; if either path is null, they match only when
        // both are null.
        if (o != null && o instanceof Folder) {
            return
                    ((Folder) o).getPath() == null || path == null
                            ? ((Folder) o).getPath() == path
                            : ((Folder) o).getPath().toLowerCase().equals(path.toLowerCase());
        }
        return false;
    }
}

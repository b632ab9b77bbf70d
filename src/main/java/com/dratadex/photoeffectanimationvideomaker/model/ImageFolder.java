/*
 * Groups the ImageItem entries that share one folder name; images starts as an empty list rather
 * than null, and setImages replaces that list outright.
 */
package com.dratadex.photoeffectanimationvideomaker.model;

import java.util.ArrayList;

/**
 * A MediaStore bucket and its images (or videos).
 */
public class ImageFolder {

    private String folderName;
    private ArrayList<ImageItem> images = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageItem> images) {
        this.images = images;
    }
}

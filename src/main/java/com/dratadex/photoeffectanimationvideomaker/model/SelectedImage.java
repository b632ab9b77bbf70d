package com.dratadex.photoeffectanimationvideomaker.model;

/**
 * One pick: where it is in the folder list and its path.
 */
public class SelectedImage {

    private final int folderIndex;
    private final int imageIndex;
    private final String path;

    public SelectedImage(int folderIndex, int imageIndex, String path) {
        this.folderIndex = folderIndex;
        this.imageIndex = imageIndex;
        this.path = path;
    }

    public int getFolderIndex() {
        return folderIndex;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public String getPath() {
        return path;
    }
}

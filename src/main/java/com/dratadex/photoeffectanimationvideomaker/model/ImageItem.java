package com.dratadex.photoeffectanimationvideomaker.model;

/**
 * One image (or video) of a folder. An image can be picked more than once; selectCount is how
 * many times it is in the current selection.
 */
public class ImageItem {

    private String path;
    private boolean selected;
    private int selectCount;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /** One more pick of this image. */
    public void addSelection() {
        selectCount++;
        selected = true;
    }

    /** One pick fewer; the image stays selected while any pick is left. */
    public void removeSelection() {
        if (selectCount > 0) {
            selectCount--;
        }
        selected = selectCount > 0;
    }
}

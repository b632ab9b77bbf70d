package com.dratadex.photoeffectanimationvideomaker.model;

import java.io.Serializable;

/**
 * What one screen hands the next, as the extra "mIntentData".
 */
public class IntentData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Index of the image to edit in Application.selectedBitmaps. */
    private int position;
    /** True when the picker runs, or ran, for a single image. */
    private boolean singleImage;
    /** Read by ShareVideo: true when the video was just made in an editor. */
    private boolean openedFromHome;
    private String videoPath;
    /** Screen asking for text: 0 SingleImage, 1 MultiImage, 2 VideoEdit, 3 ImageEditing. */
    private int callerType;
    private int durationSeconds;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSingleImage() {
        return singleImage;
    }

    public void setSingleImage(boolean singleImage) {
        this.singleImage = singleImage;
    }

    public boolean isOpenedFromHome() {
        return openedFromHome;
    }

    public void setOpenedFromHome(boolean openedFromHome) {
        this.openedFromHome = openedFromHome;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getCallerType() {
        return callerType;
    }

    public void setCallerType(int callerType) {
        this.callerType = callerType;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }
}

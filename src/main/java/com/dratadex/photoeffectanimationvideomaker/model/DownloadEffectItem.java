package com.dratadex.photoeffectanimationvideomaker.model;

/**
 * A theme offered by the app server: its name, thumbnail URL and zip URL.
 */
public class DownloadEffectItem {

    private String name;
    private String thumbnail;
    private String zipUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}

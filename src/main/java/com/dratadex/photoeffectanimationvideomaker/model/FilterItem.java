package com.dratadex.photoeffectanimationvideomaker.model;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A filter of the image editor and its preview.
 */
public class FilterItem {

    public Bitmap bitmap;
    public GPUImageFilter filter;
}

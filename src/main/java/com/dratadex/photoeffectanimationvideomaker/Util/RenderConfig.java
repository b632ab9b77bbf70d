package com.dratadex.photoeffectanimationvideomaker.Util;

/**
 * Settings of the overlay (mask) renderer. MultiImage_Activity calls prepare() once per image pair
 * and then renders frames 0 .. frameCount - 1, so an overlay's progress is frame / (frameCount - 1).
 */
public class RenderConfig {

    /** Frames per overlay pair: 20 frames, about 2.2 s at 9 fps. */
    public static final int FRAMES_PER_PAIR = 20;

    public static int frameCount = FRAMES_PER_PAIR;

    public static void prepare() {
        frameCount = FRAMES_PER_PAIR;
    }
}

/*
 * Renders two kinds of per-frame images: page-flip transitions between two bitmaps, and growing
 * black masks for overlay effects. Each of the 18 transition letters maps to a row of SPECS;
 * render looks up that row, gets canvas-sized faces from setup (reused while key, sources and
 * canvas size stay the same), turns the frame into a PageFlipRenderer step and draws with one of
 * its modes. Each of the 26 overlay letters passes a kind to overlay, which turns the frame into a
 * progress t from 0 to 1 and draws a shape that grows with t; at t = 1 the mask is fully opaque.
 * The faces, setup cache and dissolve order are static and shared between calls.
 */
package com.dratadex.photoeffectanimationvideomaker.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dratadex.photoeffectanimationvideomaker.Activity.MultiImage_Activity;

import java.io.File;
import java.util.Locale;
import java.util.Random;

/**
 * The effects MultiImage_Activity renders frame by frame.
 * Transitions A..R (bitmap1 to bitmap2, frames 0..PageFlipRenderer.frameCount - 1) are drawn
 * with PageFlipRenderer's modes; frame 0 is bitmap1 and the last frame bitmap2.
 * Overlays A..Z (frames 0..RenderConfig.frameCount - 1) are masks, opaque where bitmap2 shows:
 * fully transparent at frame 0 and fully opaque at the last frame.
 */
public class TransitionEffects {

    /**
     * Mode codes stored in column 0 of SPECS; render's switch sends CASCADE, and any other value,
     * to its default branch.
     */
    private static final int PAIR = 0, PUSH = 1, FLIP = 2, FOLD = 3, CASCADE = 4;

    // {mode, orientation (1 vertical, 0 horizontal), slice count, mirrored (reverse direction)}
    private static final int[][] SPECS = {
            {PAIR, 0, 8, 0}, {PAIR, 1, 8, 0}, {PUSH, 0, 8, 0}, {PUSH, 1, 8, 0},
            {FLIP, 1, 8, 0}, {FLIP, 0, 8, 0}, {FOLD, 1, 8, 0}, {FOLD, 0, 8, 0},
            {CASCADE, 1, 8, 0}, {CASCADE, 0, 8, 0}, {PAIR, 0, 8, 1}, {PAIR, 1, 8, 1},
            {PUSH, 0, 8, 1}, {PUSH, 1, 8, 1}, {FLIP, 1, 16, 1}, {FLIP, 0, 16, 1},
            {FOLD, 1, 16, 0}, {FOLD, 0, 4, 0}};

    /**
     * One shared paint with bitmap filtering, used only when render scales the first or last
     * frame's bitmap onto the canvas rectangle.
     */
    private static final Paint FILTER = new Paint(Paint.FILTER_BITMAP_FLAG);

    // what the last setup prepared: the spec, the bitmaps it was given, and the canvas-sized
    // (and, for mirrored specs, mirrored) copies drawn by the flip pair and split into slices
    private static int setupKey = -1, setupWidth, setupHeight;
    /**
     * face1 and face2 may be the very bitmaps passed in when they already match the canvas and the
     * spec is not mirrored; otherwise they are new scaled or mirrored copies.
     */
    private static Bitmap setupSrc1, setupSrc2, face1, face2;

    /**
     * Shuffled order of the 64 dissolve cells, built once by dissolveOrder and kept, so each later
     * frame draws a superset of the cells of the frame before it.
     */
    private static int[] dissolveOrder;

    /**
     * Returns the folder tempFramesDir/<folderName><index as three digits>, e.g. ("pair", 7) gives
     * "pair007", creating it when missing. Locale.US keeps the digits ASCII whatever the device
     * locale; an index of 1000 or more simply gives more digits.
     */
    public static File effectDir(String folderName, int index) {
        File dir = new File(StorageUtil.tempFramesDir,
                folderName + String.format(Locale.US, "%03d", index));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Each setup method fixes the SPECS row by its letter, A at row 0 through R at row 17. Calling
     * one ahead of the frames does the slicing once; the matching transition method would also do
     * it on its first frame, since render re-runs setup whenever its cache does not match.
     */
    public static void setupTransitionA(Bitmap bitmap1, Bitmap bitmap2) { setup(0, bitmap1, bitmap2); }
    public static void setupTransitionB(Bitmap bitmap1, Bitmap bitmap2) { setup(1, bitmap1, bitmap2); }
    public static void setupTransitionC(Bitmap bitmap1, Bitmap bitmap2) { setup(2, bitmap1, bitmap2); }
    public static void setupTransitionD(Bitmap bitmap1, Bitmap bitmap2) { setup(3, bitmap1, bitmap2); }
    public static void setupTransitionE(Bitmap bitmap1, Bitmap bitmap2) { setup(4, bitmap1, bitmap2); }
    public static void setupTransitionF(Bitmap bitmap1, Bitmap bitmap2) { setup(5, bitmap1, bitmap2); }
    public static void setupTransitionG(Bitmap bitmap1, Bitmap bitmap2) { setup(6, bitmap1, bitmap2); }
    public static void setupTransitionH(Bitmap bitmap1, Bitmap bitmap2) { setup(7, bitmap1, bitmap2); }
    public static void setupTransitionI(Bitmap bitmap1, Bitmap bitmap2) { setup(8, bitmap1, bitmap2); }
    public static void setupTransitionJ(Bitmap bitmap1, Bitmap bitmap2) { setup(9, bitmap1, bitmap2); }
    public static void setupTransitionK(Bitmap bitmap1, Bitmap bitmap2) { setup(10, bitmap1, bitmap2); }
    public static void setupTransitionL(Bitmap bitmap1, Bitmap bitmap2) { setup(11, bitmap1, bitmap2); }
    public static void setupTransitionM(Bitmap bitmap1, Bitmap bitmap2) { setup(12, bitmap1, bitmap2); }
    public static void setupTransitionN(Bitmap bitmap1, Bitmap bitmap2) { setup(13, bitmap1, bitmap2); }
    public static void setupTransitionO(Bitmap bitmap1, Bitmap bitmap2) { setup(14, bitmap1, bitmap2); }
    public static void setupTransitionP(Bitmap bitmap1, Bitmap bitmap2) { setup(15, bitmap1, bitmap2); }
    public static void setupTransitionQ(Bitmap bitmap1, Bitmap bitmap2) { setup(16, bitmap1, bitmap2); }
    public static void setupTransitionR(Bitmap bitmap1, Bitmap bitmap2) { setup(17, bitmap1, bitmap2); }

    /**
     * Each transition call returns a new canvas-sized bitmap that the caller owns. The key must
     * match the letter used for setup, or render re-runs setup for the new key.
     */
    public static Bitmap transitionA(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(0, bitmap1, bitmap2, frame); }
    public static Bitmap transitionB(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(1, bitmap1, bitmap2, frame); }
    public static Bitmap transitionC(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(2, bitmap1, bitmap2, frame); }
    public static Bitmap transitionD(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(3, bitmap1, bitmap2, frame); }
    public static Bitmap transitionE(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(4, bitmap1, bitmap2, frame); }
    public static Bitmap transitionF(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(5, bitmap1, bitmap2, frame); }
    public static Bitmap transitionG(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(6, bitmap1, bitmap2, frame); }
    public static Bitmap transitionH(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(7, bitmap1, bitmap2, frame); }
    public static Bitmap transitionI(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(8, bitmap1, bitmap2, frame); }
    public static Bitmap transitionJ(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(9, bitmap1, bitmap2, frame); }
    public static Bitmap transitionK(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(10, bitmap1, bitmap2, frame); }
    public static Bitmap transitionL(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(11, bitmap1, bitmap2, frame); }
    public static Bitmap transitionM(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(12, bitmap1, bitmap2, frame); }
    public static Bitmap transitionN(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(13, bitmap1, bitmap2, frame); }
    public static Bitmap transitionO(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(14, bitmap1, bitmap2, frame); }
    public static Bitmap transitionP(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(15, bitmap1, bitmap2, frame); }
    public static Bitmap transitionQ(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(16, bitmap1, bitmap2, frame); }
    public static Bitmap transitionR(Bitmap bitmap1, Bitmap bitmap2, int frame) { return render(17, bitmap1, bitmap2, frame); }

    /**
     * Overlay kinds run 0..25 in letter order; width and height are the mask size and need not
     * match the canvas.
     */
    public static Bitmap overlayA(int width, int height, int frame) { return overlay(0, width, height, frame); }
    public static Bitmap overlayB(int width, int height, int frame) { return overlay(1, width, height, frame); }
    public static Bitmap overlayC(int width, int height, int frame) { return overlay(2, width, height, frame); }
    public static Bitmap overlayD(int width, int height, int frame) { return overlay(3, width, height, frame); }
    public static Bitmap overlayE(int width, int height, int frame) { return overlay(4, width, height, frame); }
    public static Bitmap overlayF(int width, int height, int frame) { return overlay(5, width, height, frame); }
    public static Bitmap overlayG(int width, int height, int frame) { return overlay(6, width, height, frame); }
    public static Bitmap overlayH(int width, int height, int frame) { return overlay(7, width, height, frame); }
    public static Bitmap overlayI(int width, int height, int frame) { return overlay(8, width, height, frame); }
    public static Bitmap overlayJ(int width, int height, int frame) { return overlay(9, width, height, frame); }
    public static Bitmap overlayK(int width, int height, int frame) { return overlay(10, width, height, frame); }
    public static Bitmap overlayL(int width, int height, int frame) { return overlay(11, width, height, frame); }
    public static Bitmap overlayM(int width, int height, int frame) { return overlay(12, width, height, frame); }
    public static Bitmap overlayN(int width, int height, int frame) { return overlay(13, width, height, frame); }
    public static Bitmap overlayO(int width, int height, int frame) { return overlay(14, width, height, frame); }
    public static Bitmap overlayP(int width, int height, int frame) { return overlay(15, width, height, frame); }
    public static Bitmap overlayQ(int width, int height, int frame) { return overlay(16, width, height, frame); }
    public static Bitmap overlayR(int width, int height, int frame) { return overlay(17, width, height, frame); }
    public static Bitmap overlayS(int width, int height, int frame) { return overlay(18, width, height, frame); }
    public static Bitmap overlayT(int width, int height, int frame) { return overlay(19, width, height, frame); }
    public static Bitmap overlayU(int width, int height, int frame) { return overlay(20, width, height, frame); }
    public static Bitmap overlayV(int width, int height, int frame) { return overlay(21, width, height, frame); }
    public static Bitmap overlayW(int width, int height, int frame) { return overlay(22, width, height, frame); }
    public static Bitmap overlayX(int width, int height, int frame) { return overlay(23, width, height, frame); }
    public static Bitmap overlayY(int width, int height, int frame) { return overlay(24, width, height, frame); }
    public static Bitmap overlayZ(int width, int height, int frame) { return overlay(25, width, height, frame); }

    // Fits both bitmaps to the canvas (mirrored for reversed specs) and splits them into slices.
    private static void setup(int key, Bitmap bitmap1, Bitmap bitmap2) {
        int[] spec = SPECS[key];
        // Faces are sized to the activity's canvas, not to the bitmaps; a later change of canvas
        // size makes render rebuild them.
        int width = MultiImage_Activity.canvasWidth, height = MultiImage_Activity.canvasHeight;
        // The renderer's orientation and slice count are static fields, so they are set here
        // before the split calls, and render sets them again before each draw.
        PageFlipRenderer.orientation = spec[1];
        PageFlipRenderer.sliceCount = spec[2];
        face1 = face(bitmap1, width, height, spec);
        face2 = face(bitmap2, width, height, spec);
        // Only the slice-based modes split: FOLD into vertical pieces, FLIP and CASCADE into
        // horizontal ones; PAIR and PUSH draw the two whole faces through drawFlipPair.
        if (spec[0] == FOLD) {
            PageFlipRenderer.splitBitmapsVertical(face1, face2);
        } else if (spec[0] == FLIP || spec[0] == CASCADE) {
            PageFlipRenderer.splitBitmapsHorizontal(face1, face2);
        }
        // The cache is recorded only after the split has finished, so if a call above throws, the
        // next render sees a mismatch and repeats setup.
        setupKey = key;
        setupSrc1 = bitmap1;
        setupSrc2 = bitmap2;
        setupWidth = width;
        setupHeight = height;
    }

    private static Bitmap face(Bitmap src, int width, int height, int[] spec) {
        // With no mirroring, a bitmap already the canvas size is returned as is, with no copy; any
        // other size is scaled.
        boolean fits = src.getWidth() == width && src.getHeight() == height;
        if (spec[3] == 0) {
            return fits ? src : Bitmap.createScaledBitmap(src, width, height, true);
        }
        // Mirrored specs flip across the motion axis: vertical orientation (spec[1] == 1) negates
        // y, horizontal negates x. The flip comes before the size scale, e.g. a 400x300 source for
        // an 800x600 canvas is flipped, then scaled by (2, 2), giving about 800x600.
        Matrix m = new Matrix();
        m.setScale(spec[1] == 1 ? 1 : -1, spec[1] == 1 ? -1 : 1);
        m.postScale(width / (float) src.getWidth(), height / (float) src.getHeight());
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    private static Bitmap render(int key, Bitmap bitmap1, Bitmap bitmap2, int frame) {
        int width = MultiImage_Activity.canvasWidth, height = MultiImage_Activity.canvasHeight;
        // Sources are compared by identity, so a different Bitmap object with the same pixels
        // still triggers setup.
        if (key != setupKey || bitmap1 != setupSrc1 || bitmap2 != setupSrc2
                || width != setupWidth || height != setupHeight) {
            setup(key, bitmap1, bitmap2);
        }
        int[] spec = SPECS[key];
        // When PageFlipRenderer.frameCount is 1 or less, last falls back to steps, so frame
        // numbers map straight to steps (step = frame).
        int last = PageFlipRenderer.frameCount > 1 ? PageFlipRenderer.frameCount - 1 : PageFlipRenderer.steps;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.BLACK);
        // The ends draw the unmirrored source bitmaps scaled to the canvas, so frame 0 and the
        // last frame show bitmap1 and bitmap2 exactly; frames past last also show bitmap2 and
        // negative frames bitmap1.
        if (frame <= 0 || frame >= last) {
            canvas.drawBitmap(frame <= 0 ? bitmap1 : bitmap2, null, new Rect(0, 0, width, height), FILTER);
            return out;
        }
        // Spreads the frames over the renderer's steps with rounding: if last were 19 and steps
        // 38, frame 10 would give round(10 * 38 / 19) = step 20.
        int step = Math.round(frame * (float) PageFlipRenderer.steps / last);
        PageFlipRenderer.orientation = spec[1];
        PageFlipRenderer.sliceCount = spec[2];
        // The mirror must be applied to the canvas before any drawing below; it pivots on the
        // centre so the drawing stays inside the canvas.
        if (spec[3] != 0) {
            // the faces are mirrored, so mirroring the drawing shows them the right way round
            // while the motion runs the other way
            canvas.scale(spec[1] == 1 ? 1 : -1, spec[1] == 1 ? -1 : 1, width / 2f, height / 2f);
        }
        // PUSH differs from PAIR only by the flag passed to drawFlipPair; FLIP, FOLD and CASCADE
        // draw the slices prepared in setup, each after its own angle update.
        switch (spec[0]) {
            case PAIR:
            case PUSH:
                PageFlipRenderer.updateAngle90(step);
                PageFlipRenderer.drawFlipPair(face1, face2, canvas, spec[0] == PUSH);
                break;
            case FLIP:
                PageFlipRenderer.updateAngleStacked(step);
                PageFlipRenderer.drawSlicesFlip(canvas);
                break;
            case FOLD:
                PageFlipRenderer.updateAngle180(step);
                PageFlipRenderer.drawSlicesFold(canvas);
                break;
            default:
                PageFlipRenderer.updateAngle90(step);
                PageFlipRenderer.drawSlicesCascade(canvas);
                break;
        }
        return out;
    }

    private static Bitmap overlay(int kind, int w, int h, int frame) {
        // A new bitmap starts fully transparent, which is the frame 0 result: bitmap2 shows
        // nowhere.
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // max(1, ...) keeps the divisor positive when frameCount is 1 or 0. With frameCount 20,
        // last is 19, frame 5 gives t = 5 / 19, about 0.26, and frame 19 gives t = 1.
        int last = Math.max(1, RenderConfig.frameCount - 1);
        float t = frame / (float) last;
        if (t <= 0) {
            return mask;
        }
        // At t >= 1 the mask is filled outright rather than drawn, so every kind ends fully
        // opaque, with no anti-aliased edges or gaps left by a shape.
        if (t >= 1) {
            mask.eraseColor(Color.BLACK);
            return mask;
        }
        Canvas c = new Canvas(mask);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        // diag is the full diagonal, so diag / 2 is the distance from the centre to a corner; a
        // circle with that radius reaches the corners.
        float cx = w / 2f, cy = h / 2f, diag = (float) Math.hypot(w, h);
        // n = 8 gives the 8 x 8 grid used by the blinds, cells, checkerboard, dissolve, combs,
        // dots and diagonal stripes.
        int n = 8;
        float cw = w / (float) n, ch = h / (float) n;
        // A square of half-side diag around the centre, larger than the canvas, so the arc wedges
        // of the clock wipes reach every corner.
        RectF around = new RectF(cx - diag, cy - diag, cx + diag, cy + diag);
        Path path = new Path();
        switch (kind) {
            case 0: // circle from the centre
                // At t = 0.5 on a 300x400 mask, diag = 500 and the radius is 125.
                c.drawCircle(cx, cy, t * diag / 2, p);
                break;
            case 1: // bar from the left
                c.drawRect(0, 0, t * w, h, p);
                break;
            case 2: // bar from the right
                c.drawRect(w - t * w, 0, w, h, p);
                break;
            case 3: // bar from the top
                c.drawRect(0, 0, w, t * h, p);
                break;
            case 4: // bar from the bottom
                c.drawRect(0, h - t * h, w, h, p);
                break;
            case 5: // horizontal blinds
                for (int i = 0; i < n; i++) c.drawRect(0, i * ch, w, i * ch + t * ch, p);
                break;
            case 6: // vertical blinds
                for (int i = 0; i < n; i++) c.drawRect(i * cw, 0, i * cw + t * cw, h, p);
                break;
            case 7: // diagonal from the top left corner
                // The hypotenuse from (2tw, 0) to (0, 2th) reaches the far corner (w, h) at t = 1;
                // at t = 0.5 it is the diagonal from (w, 0) to (0, h), covering the top left half.
                triangle(c, p, 0, 0, 2 * t * w, 0, 0, 2 * t * h);
                break;
            case 8: // diagonal from the top right corner
                // Same as case 7, mirrored about x = w / 2.
                triangle(c, p, w, 0, w - 2 * t * w, 0, w, 2 * t * h);
                break;
            case 9: // grid cells growing from their centres
                for (int r = 0; r < n; r++) {
                    for (int k = 0; k < n; k++) {
                        float x = (k + 0.5f) * cw, y = (r + 0.5f) * ch;
                        // Each cell's rectangle is t of the cell's size and centred on it, so the
                        // cells meet at t = 1.
                        c.drawRect(x - t * cw / 2, y - t * ch / 2, x + t * cw / 2, y + t * ch / 2, p);
                    }
                }
                break;
            case 10: // clock wipe
                // Canvas angles run clockwise from the positive x axis, so -90 starts at 12
                // o'clock and the wedge sweeps clockwise.
                c.drawArc(around, -90, 360 * t, true, p);
                break;
            case 11: // diamond from the centre
                // At t = 1 the half-diagonals are w and h, so the edges pass through the canvas
                // corners: the corner (cx + w/2, cy + h/2) satisfies (w/2)/w + (h/2)/h = 1.
                path.moveTo(cx, cy - t * h);
                path.lineTo(cx + t * w, cy);
                path.lineTo(cx, cy + t * h);
                path.lineTo(cx - t * w, cy);
                path.close();
                c.drawPath(path, p);
                break;
            case 12: // from the four corners
                // Each corner box grows to t times a quarter of the canvas, so the four meet at
                // the centre at t = 1.
                c.drawRect(0, 0, t * cx, t * cy, p);
                c.drawRect(w - t * cx, 0, w, t * cy, p);
                c.drawRect(0, h - t * cy, t * cx, h, p);
                c.drawRect(w - t * cx, h - t * cy, w, h, p);
                break;
            case 13: // split from the centre, left and right
                c.drawRect(cx - t * cx, 0, cx + t * cx, h, p);
                break;
            case 14: // split from the centre, up and down
                c.drawRect(0, cy - t * cy, w, cy + t * cy, p);
                break;
            case 15: // checkerboard: one colour of cells, then the other
                for (int r = 0; r < n; r++) {
                    for (int k = 0; k < n; k++) {
                        // Even cells grow during the first half and odd cells during the second,
                        // each from its left edge: at t = 0.75, even cells are full and odd cells
                        // half wide.
                        float f = (r + k) % 2 == 0 ? Math.min(1, 2 * t) : Math.max(0, 2 * t - 1);
                        if (f > 0) c.drawRect(k * cw, r * ch, k * cw + f * cw, (r + 1) * ch, p);
                    }
                }
                break;
            case 16: // box from the centre
                c.drawRect(cx - t * cx, cy - t * cy, cx + t * cx, cy + t * cy, p);
                break;
            case 17: // closing in from the four edges
                // Each band grows to t * cy or t * cx, half the canvas, so opposite bands meet in
                // the middle at t = 1.
                c.drawRect(0, 0, w, t * cy, p);
                c.drawRect(0, h - t * cy, w, h, p);
                c.drawRect(0, 0, t * cx, h, p);
                c.drawRect(w - t * cx, 0, w, h, p);
                break;
            case 18: // circle closing in from the edges
                // EVEN_ODD makes the circle a hole in the full rectangle, so only the area outside
                // it is opaque; at radius diag / 2 the hole holds the whole canvas, and it shrinks
                // to 0.
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addRect(0, 0, w, h, Path.Direction.CW);
                path.addCircle(cx, cy, (1 - t) * diag / 2, Path.Direction.CW);
                c.drawPath(path, p);
                break;
            case 19: // dissolve: cells in a fixed shuffled order
                int[] order = dissolveOrder(n * n);
                // Cells are drawn while i < t * 64: t = 0.5 draws the first 32 cells of the order,
                // and any t above 0 draws at least one.
                for (int i = 0; i < order.length && i < t * order.length; i++) {
                    // Order entries are row-major cell numbers, e.g. 19 is row 2, column 3.
                    int r = order[i] / n, k = order[i] % n;
                    c.drawRect(k * cw, r * ch, (k + 1) * cw, (r + 1) * ch, p);
                }
                break;
            case 20: // comb: columns alternately from the top and the bottom
                for (int i = 0; i < n; i++) {
                    if (i % 2 == 0) c.drawRect(i * cw, 0, (i + 1) * cw, t * h, p);
                    else c.drawRect(i * cw, h - t * h, (i + 1) * cw, h, p);
                }
                break;
            case 21: // comb: rows alternately from the left and the right
                for (int i = 0; i < n; i++) {
                    if (i % 2 == 0) c.drawRect(0, i * ch, t * w, (i + 1) * ch, p);
                    else c.drawRect(w - t * w, i * ch, w, (i + 1) * ch, p);
                }
                break;
            case 22: // double clock wipe from the top and the bottom
                // Two wedges from 12 and 6 o'clock, each sweeping 180 * t degrees, together cover
                // 360 degrees at t = 1.
                c.drawArc(around, -90, 180 * t, true, p);
                c.drawArc(around, 90, 180 * t, true, p);
                break;
            case 23: // dots growing in a grid
                for (int r = 0; r < n; r++) {
                    for (int k = 0; k < n; k++) {
                        // The radius grows to half a cell's diagonal, so at t = 1 each dot covers
                        // its cell's corners.
                        c.drawCircle((k + 0.5f) * cw, (r + 0.5f) * ch, t * (float) Math.hypot(cw, ch) / 2, p);
                    }
                }
                break;
            case 24: // diagonal blinds
                c.save();
                // Rotating about the centre turns the stripes 45 degrees; a diag-wide square
                // around the centre covers the canvas at any rotation, so the n stripes of width
                // diag / n span it. save and restore keep the rotation from outlasting this case.
                c.rotate(45, cx, cy);
                float stripe = diag / n;
                for (int i = 0; i < n; i++) {
                    float x = cx - diag / 2 + i * stripe;
                    c.drawRect(x, cy - diag / 2, x + t * stripe, cy + diag / 2, p);
                }
                c.restore();
                break;
            // Also reached by any kind above 25; the two bars together cover everything at t = 1.
            default: // cross from the centre
                c.drawRect(cx - t * cx, 0, cx + t * cx, h, p);
                c.drawRect(0, cy - t * cy, w, cy + t * cy, p);
                break;
        }
        return mask;
    }

    /**
     * Fills the closed triangle through the three points with the given paint.
     */
    private static void triangle(Canvas c, Paint p, float x1, float y1, float x2, float y2, float x3, float y3) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
        c.drawPath(path, p);
    }

    /**
     * Builds the order 0..count - 1 and shuffles it with Fisher-Yates from a Random seeded with 7,
     * so the order is the same on every run and every call; it is rebuilt only when count changes,
     * and synchronized keeps two callers from building it at once.
     */
    private static synchronized int[] dissolveOrder(int count) {
        if (dissolveOrder == null || dissolveOrder.length != count) {
            int[] order = new int[count];
            for (int i = 0; i < count; i++) order[i] = i;
            Random random = new Random(7);
            for (int i = count - 1; i > 0; i--) {
                // j ranges over 0..i, so each position may also keep its own element.
                int j = random.nextInt(i + 1), tmp = order[i];
                order[i] = order[j];
                order[j] = tmp;
            }
            dissolveOrder = order;
        }
        return dissolveOrder;
    }
}

/*
 * Keeps two rectangles in view coordinates: imageRect, where the fitted bitmap is drawn, and
 * cropRect, the selection. resetRects rebuilds both whenever the bitmap or the view size changes.
 * Touch handling edits only cropRect and keeps it inside imageRect, while onDraw paints everything
 * from the two rectangles. getCroppedImage maps cropRect back into bitmap pixels with the inverse
 * of the scale resetRects used, so both rectangles must match the current bitmap and size. Until
 * the view has a size and a bitmap, both rectangles are empty, and drawing and touch do nothing.
 */
package com.dratadex.photoeffectanimationvideomaker.ImageCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop rectangle over it. Dragging inside the rectangle
 * moves it, dragging a corner resizes it; both stay inside the image. The area outside the
 * rectangle is dimmed, and 3x3 guidelines are drawn as {@link Guidelines} says.
 */
public class CropImageView extends View {
    /**
     * OFF never draws the grid and ON always does. ON_TOUCH draws it only while touchMode is not
     * NONE, that is, during a drag.
     */
    public enum Guidelines { OFF, ON_TOUCH, ON }

    /**
     * -1 and 4 stay clear of the corner indices 0 to 3 that cornerAt returns, so one int can hold
     * any mode.
     */
    private static final int NONE = -1, MOVE = 4;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    /**
     * Pixels per dp. It turns the stroke widths, handle size, touch reach and minimum crop size
     * into device pixels.
     */
    private final float density;
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    // NONE, MOVE, or the corner being dragged: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
    private int touchMode = NONE;
    /**
     * Position of the previous event. In MOVE mode each step is measured from it.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The rectangles depend on the bitmap's size, so a new bitmap also resets the crop to its
        // default inset.
        resetRects();
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines == null ? Guidelines.ON_TOUCH : guidelines;
        invalidate();
    }

    /** The part of the bitmap under the crop rectangle, in the bitmap's own pixels. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // Before layout there is no mapping, so the whole bitmap itself is returned.
        if (imageRect.isEmpty()) {
            return bitmap;
        }
        // Fitting keeps the aspect ratio, so one factor taken from the width serves both axes.
        // Example: a 2000 px wide bitmap drawn 500 px wide gives a scale of 4, so a crop edge 100
        // px right of imageRect.left maps to column 400.
        float scale = bitmap.getWidth() / imageRect.width();
        int left = clamp(Math.round((cropRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((cropRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        // left is at most width - 1, so its lower bound left + 1 never passes the upper bound.
        // createBitmap then always gets a width and height of at least 1, even if rounding
        // collapses the rectangle.
        int right = clamp(Math.round((cropRect.right - imageRect.left) * scale), left + 1, bitmap.getWidth());
        int bottom = clamp(Math.round((cropRect.bottom - imageRect.top) * scale), top + 1, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view gets its size after setImageBitmap may already have run, so the rectangles are
        // rebuilt here. Any size change also drops the user's crop.
        resetRects();
    }

    /** Fits the bitmap into the view, centred, and puts the crop rectangle 10% inside it. */
    private void resetRects() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            imageRect.setEmpty();
            cropRect.setEmpty();
            return;
        }
        // Example: a 1000x500 bitmap in a 400x400 view gives scale min(0.4, 0.8) = 0.4, so w = 400
        // and h = 200. imageRect is then (0, 100, 400, 300), and the 10% inset makes cropRect (40,
        // 120, 360, 280).
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        cropRect.set(imageRect);
        cropRect.inset(w * 0.1f, h * 0.1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        // Four bands inside imageRect. The top and bottom strips run full width, and the left and
        // right strips span only the crop's height, so no area is dimmed twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touchMode != NONE)) {
            for (int i = 1; i < 3; i++) {
                // i = 1 and 2 place the lines at one third and two thirds of the crop's width and
                // height.
                float x = cropRect.left + cropRect.width() * i / 3f;
                float y = cropRect.top + cropRect.height() * i / 3f;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, guidePaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, guidePaint);
            }
        }
        canvas.drawRect(cropRect, borderPaint);
        // 6dp squares centred on each corner, filled with guidePaint, whose style is left at the
        // default fill.
        float handle = 6 * density;
        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        for (int i = 0; i < 8; i += 2) {
            canvas.drawRect(corners[i] - handle / 2, corners[i + 1] - handle / 2,
                    corners[i] + handle / 2, corners[i + 1] + handle / 2, guidePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image laid out there is nothing to edit. Returning false leaves the touch to
        // other views.
        if (imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners come first, so a touch in reach of a corner resizes even when it is also
                // inside the rectangle.
                touchMode = cornerAt(x, y);
                if (touchMode == NONE && cropRect.contains(x, y)) {
                    touchMode = MOVE;
                }
                lastX = x;
                lastY = y;
                invalidate();
                // Returning false on ACTION_DOWN declines the gesture, so its later MOVE and UP
                // events are not sent to this view.
                return touchMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    // dx is bounded by the gaps to the image's left and right edges, so the
                    // rectangle slides up to the border and stops without changing size. Example:
                    // with cropRect.left 10 px right of imageRect.left, a drag of -30 moves it
                    // only -10.
                    float dx = clamp(x - lastX, imageRect.left - cropRect.left, imageRect.right - cropRect.right);
                    float dy = clamp(y - lastY, imageRect.top - cropRect.top, imageRect.bottom - cropRect.bottom);
                    cropRect.offset(dx, dy);
                } else if (touchMode != NONE) {
                    moveCorner(touchMode, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Leaving drag mode hides the ON_TOUCH guidelines on the next draw.
                touchMode = NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** The corner within reach of (x, y), or NONE. */
    private int cornerAt(float x, float y) {
        // Corners are checked in the order 0 to 3, and the first one within 24dp wins when a small
        // rectangle puts two corners in reach.
        float reach = 24 * density;
        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[2 * i]) <= reach && Math.abs(y - corners[2 * i + 1]) <= reach) {
                return i;
            }
        }
        return NONE;
    }

    /** Moves one corner to (x, y), kept inside the image and at least 32dp from the opposite sides. */
    private void moveCorner(int corner, float x, float y) {
        // The 32dp minimum is capped at half the image's shorter side, which keeps each clamp's
        // bounds in order on small images. Example: at density 2 with an image 50 px tall, min =
        // min(64, 25) = 25.
        float min = Math.min(32 * density, Math.min(imageRect.width(), imageRect.height()) / 2f);
        // Corners 0 and 3 own the left edge and 1 and 2 the right edge, while 0 and 1 own the top.
        // Each corner therefore moves one vertical and one horizontal edge.
        if (corner == 0 || corner == 3) {
            cropRect.left = clamp(x, imageRect.left, cropRect.right - min);
        } else {
            cropRect.right = clamp(x, cropRect.left + min, imageRect.right);
        }
        if (corner == 0 || corner == 1) {
            cropRect.top = clamp(y, imageRect.top, cropRect.bottom - min);
        } else {
            cropRect.bottom = clamp(y, cropRect.top + min, imageRect.bottom);
        }
    }

    /**
     * The upper bound is applied first and the lower bound last, so when lo > hi the result is lo.
     */
    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}

package com.dratadex.photoeffectanimationvideomaker.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker layer of the editors. Stickers are drawn after the children in dispatchDraw, so
 * they lie above any child views and are part of any bitmap drawn from a parent layout. One
 * finger on a sticker selects and drags it, two fingers scale and rotate it. A touch that misses
 * every sticker clears the selection and is left to the views below.
 */
public class StickerView extends FrameLayout {
    private final List<DrawableSticker> stickers = new ArrayList<>();
    // Stickers added before the view has a size, with their position, placed in onSizeChanged.
    private final List<DrawableSticker> pendingStickers = new ArrayList<>();
    private final List<Integer> pendingPositions = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private DrawableSticker selected;
    private boolean bordersHidden;
    private boolean locked;
    private float downX, downY, downDistance, downAngle, downMidX, downMidY;
    private boolean twoFingers;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setShadowLayer(2, 0, 0, Color.BLACK);
    }

    /**
     * Adds the sticker on top of the others and selects it. position 1 centres it, 0 puts it at
     * the top-left corner; large stickers are scaled down to half the view's size.
     */
    public void addSticker(DrawableSticker sticker, int position) {
        stickers.add(sticker);
        selected = sticker;
        bordersHidden = false;
        if (getWidth() == 0 || getHeight() == 0) {
            pendingStickers.add(sticker);
            pendingPositions.add(position);
        } else {
            placeSticker(sticker, position);
        }
        invalidate();
    }

    private void placeSticker(DrawableSticker sticker, int position) {
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        matrix.postScale(scale, scale);
        if (position == 1) {
            matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (int i = 0; i < pendingStickers.size(); i++) {
                placeSticker(pendingStickers.get(i), pendingPositions.get(i));
            }
            pendingStickers.clear();
            pendingPositions.clear();
        }
    }

    /** Clears the selection, so no border is drawn until a sticker is touched again. */
    public void deselect(boolean redraw) {
        selected = null;
        if (redraw) {
            invalidate();
        }
    }

    /** true leaves the selection border out of the drawing, as a snapshot needs. */
    public void hideBorders(boolean hide) {
        bordersHidden = hide;
        invalidate();
    }

    /** true stops all touch changes and leaves the border out. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (selected != null && !bordersHidden && !locked) {
            float[] c = selected.getCorners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
        }
    }

    /** A finger put down on a sticker belongs to this view, not to the children below it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (findSticker(event.getX(), event.getY()) == null) {
            deselect(true);
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = findSticker(event.getX(), event.getY());
                invalidate();
                if (selected == null) {
                    return false;
                }
                bordersHidden = false;
                twoFingers = false;
                downX = event.getX();
                downY = event.getY();
                downMatrix.set(selected.getMatrix());
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (selected != null && event.getPointerCount() == 2) {
                    twoFingers = true;
                    downDistance = Math.max(1f, distance(event));
                    downAngle = angle(event);
                    downMidX = (event.getX(0) + event.getX(1)) / 2f;
                    downMidY = (event.getY(0) + event.getY(1)) / 2f;
                    downMatrix.set(selected.getMatrix());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    return false;
                }
                Matrix matrix = selected.getMatrix();
                matrix.set(downMatrix);
                if (twoFingers && event.getPointerCount() >= 2) {
                    float scale = distance(event) / downDistance;
                    float midX = (event.getX(0) + event.getX(1)) / 2f;
                    float midY = (event.getY(0) + event.getY(1)) / 2f;
                    matrix.postScale(scale, scale, downMidX, downMidY);
                    matrix.postRotate(angle(event) - downAngle, downMidX, downMidY);
                    matrix.postTranslate(midX - downMidX, midY - downMidY);
                } else {
                    matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (selected != null && event.getPointerCount() == 2) {
                    // The finger left on the screen goes on dragging from where it is now.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    twoFingers = false;
                    downX = event.getX(remaining);
                    downY = event.getY(remaining);
                    downMatrix.set(selected.getMatrix());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                twoFingers = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The topmost sticker under (x, y), or null. */
    private DrawableSticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}

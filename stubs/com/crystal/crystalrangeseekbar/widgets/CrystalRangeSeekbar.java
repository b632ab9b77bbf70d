// Stand-in for CrystalRangeSeekbar: a plain two-thumb range bar. Setters take effect on apply();
// touching drags the nearer thumb.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float minValue = 0f, maxValue = 100f, minStartValue = 0f, maxStartValue = 100f;
    private float absoluteMin = 0f, absoluteMax = 100f;
    private float selectedMin = 0f, selectedMax = 100f;
    private int draggedThumb = 0; // 0 none, 1 min, 2 max
    private OnRangeSeekbarChangeListener changeListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes are never read in this stub, so the range and start values come only
     * from the setters and apply(), unlike CrystalRangeSeekbar, which can also take them from
     * layout attributes.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStartValue = value;
        return this;
    }

    /** Takes the set range and start values, redraws and tells the change listener. */
    public void apply() {
        absoluteMin = Math.min(minValue, maxValue);
        absoluteMax = Math.max(minValue, maxValue);
        selectedMin = clamp(minStartValue, absoluteMin, absoluteMax);
        selectedMax = clamp(maxStartValue, selectedMin, absoluteMax);
        invalidate();
        notifyChanged();
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    private float radius() {
        return 10 * density;
    }

    private float valueToX(float value) {
        float span = absoluteMax - absoluteMin;
        float fraction = span == 0 ? 0 : (value - absoluteMin) / span;
        return radius() + fraction * (getWidth() - 2 * radius());
    }

    private float xToValue(float x) {
        float track = getWidth() - 2 * radius();
        float fraction = track <= 0 ? 0 : clamp((x - radius()) / track, 0f, 1f);
        return absoluteMin + fraction * (absoluteMax - absoluteMin);
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.valueChanged(selectedMin, selectedMax);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (3 * radius()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius(), cy, getWidth() - radius(), cy, paint);
        float left = valueToX(selectedMin), right = valueToX(selectedMax);
        paint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        canvas.drawLine(left, cy, right, cy, paint);
        canvas.drawCircle(left, cy, radius(), paint);
        canvas.drawCircle(right, cy, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - valueToX(selectedMin));
                float toMax = Math.abs(x - valueToX(selectedMax));
                // Equal distances (thumbs together): pick the one that can move that way.
                draggedThumb = toMin < toMax || (toMin == toMax && x < valueToX(selectedMin)) ? 1 : 2;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedThumb != 0) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveThumb(x);
                    }
                    draggedThumb = 0;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (draggedThumb == 1) {
            selectedMin = Math.min(value, selectedMax);
        } else if (draggedThumb == 2) {
            selectedMax = Math.max(value, selectedMin);
        } else {
            return;
        }
        invalidate();
        notifyChanged();
    }
}

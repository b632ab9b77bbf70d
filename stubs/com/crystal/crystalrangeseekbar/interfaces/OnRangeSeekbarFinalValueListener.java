// Stand-in for CrystalRangeSeekbar's final-value listener: called when a dragged thumb is let go.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}

// Stand-in for CrystalRangeSeekbar's change listener: called on apply() and while a thumb is dragged.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}

/*
 * Stand-in for MPAndroidChart's ValueFormatter: turns chart values into label text. Subclasses
 * give the number format; bar and pie labels use it unless they are overridden.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);

    public String getBarLabel(BarEntry barEntry) {
        return getFormattedValue(barEntry.getY());
    }

    /**
     * value is what the slice shows: its raw value, or its percent share when the chart uses
     * percent values.
     */
    public String getPieLabel(float value, PieEntry pieEntry) {
        return getFormattedValue(value);
    }
}

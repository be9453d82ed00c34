/*
 * Stand-in for MPAndroidChart's PieChart: a View (inflated from XML as the root of
 * finance_chart_in_out) that holds the chart's percent-values setting, which value formatters
 * read when they label a slice.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View {

    private boolean usePercentValues = false;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True makes slices show their share of the total in percent instead of the raw value.
     */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }
}

/*
 * Stand-in for MPAndroidChart's PieChart: a View (inflated from XML as the root of
 * finance_chart_in_out) that draws its PieData as slices, each labelled with its entry label and
 * its value (or its percent share of the total when percent values are on) as the data set's
 * value formatter writes it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Draws the PieData given to setData as slices starting at twelve o'clock and going clockwise,
 * each labelled at six tenths of the radius with its entry label above its formatted value, shown
 * raw or as a percent of the total.
 */
public class PieChart extends View {

    private boolean usePercentValues = false;
    private PieData data;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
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

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike the library, which draws its no-data text.
        if (data == null || data.getYValueSum() <= 0f) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = data.getYValueSum();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f * 0.9f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = -90f;
        ValueFormatter formatter = set.getValueFormatter();
        textPaint.setColor(set.getValueTextColor());
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / total * 360f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);

            float shown = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            String value = formatter != null ? formatter.getPieLabel(shown, entry) : String.valueOf(shown);
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) (Math.cos(middle) * radius * 0.6);
            float y = cy + (float) (Math.sin(middle) * radius * 0.6);
            String label = entry.getLabel();
            if (label != null && !label.isEmpty()) {
                canvas.drawText(label, x, y, textPaint);
                y += textPaint.getTextSize() * 1.2f;
            }
            canvas.drawText(value, x, y, textPaint);
            angle += sweep;
        }
    }
}

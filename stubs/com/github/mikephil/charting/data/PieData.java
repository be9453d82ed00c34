/*
 * Stand-in for MPAndroidChart's PieData: the one data set a PieChart draws.
 */
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Sum of all slice values.
     */
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry entry : dataSet.getValues()) {
            sum += entry.getValue();
        }
        return sum;
    }
}

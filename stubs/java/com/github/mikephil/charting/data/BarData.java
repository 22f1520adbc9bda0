// Stand-in for MPAndroidChart's BarData: the data sets a BarChart draws, bar width and value formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;
    private ValueFormatter valueFormatter;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The label drawn over a bar: the formatter's text, or the plain number without one. */
    public String getFormattedValue(BarEntry entry) {
        // Only here on BarData; in MPAndroidChart the formatter is handed to every data set, which
        // format their own values.
        return valueFormatter == null ? String.valueOf(entry.getY()) : valueFormatter.getFormattedValue(entry.getY());
    }
}

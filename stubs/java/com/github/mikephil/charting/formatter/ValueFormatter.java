// Stand-in for MPAndroidChart's ValueFormatter: turns a chart value into its label text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /**
     * Abstract here; MPAndroidChart's version returns String.valueOf(value) unless overridden.
     */
    public abstract String getFormattedValue(float value);
}

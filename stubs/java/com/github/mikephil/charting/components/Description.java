// Stand-in for MPAndroidChart's Description: the chart's description component (only its on/off switch is used).
package com.github.mikephil.charting.components;

/**
 * Holds no text here, unlike MPAndroidChart's Description, which has a settable label.
 */
public class Description extends ComponentBase {
}

// Stand-in for MPAndroidChart's BarChart: a View holding BarData, its axes, legend and description,
// drawing plain bars with their formatted value texts and x-axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] extraOffsets = new float[4];
    private String noDataText = "No chart data available.";
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /** Takes the data and sets both y axes to span from zero (or the lowest value) to the highest value. */
    public void setData(BarData data) {
        this.data = data;
        float min = 0f, max = 0f;
        for (BarEntry e : entries()) {
            min = Math.min(min, e.getY());
            max = Math.max(max, e.getY());
        }
        // The y range here has no top or bottom spacing; MPAndroidChart's y axes by default leave
        // extra room above and below the data (spaceTop and spaceBottom).
        axisLeft.mAxisMinimum = axisRight.mAxisMinimum = min;
        axisLeft.mAxisMaximum = axisRight.mAxisMaximum = max;
        invalidate();
    }

    /** The texts drawn over the bars (the data's value formatter applied to each entry). */
    public List<String> getValueLabels() {
        // MPAndroidChart's BarChart has no getValueLabels or getXAxisLabels; this stub exposes the
        // drawn texts as lists.
        List<String> labels = new ArrayList<>();
        for (BarEntry e : entries()) labels.add(data.getFormattedValue(e));
        return labels;
    }

    /** The texts drawn on the x axis, one under each bar of the first data set. */
    public List<String> getXAxisLabels() {
        List<String> labels = new ArrayList<>();
        if (data == null || data.getDataSets().isEmpty() || !xAxis.isEnabled()) return labels;
        IBarDataSet set = data.getDataSets().get(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(xAxis.getFormattedLabel(set.getEntryForIndex(i).getX()));
        }
        return labels;
    }

    private List<BarEntry> entries() {
        List<BarEntry> list = new ArrayList<>();
        if (data == null) return list;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) list.add(set.getEntryForIndex(i));
        }
        return list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the bars, their value texts, the x labels, the left axis line and x grid lines are
        // drawn. Unlike MPAndroidChart, there is no legend, description, y-axis labels or y grid
        // lines, and no touch, zoom, highlight or animation.
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        List<BarEntry> all = entries();
        paint.setTextAlign(Paint.Align.CENTER);
        if (all.isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * d);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float left = getPaddingLeft() + extraOffsets[0] * d;
        float top = getPaddingTop() + extraOffsets[1] * d;
        float right = getWidth() - getPaddingRight() - extraOffsets[2] * d;
        float bottom = getHeight() - getPaddingBottom() - extraOffsets[3] * d;
        float labelSpace = xAxis.isEnabled() ? (xAxis.getTextSize() + xAxis.getYOffset()) * d : 0f;
        boolean labelsBelow = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (labelsBelow) bottom -= labelSpace; else top += labelSpace;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxTextSize = 0f;
        for (BarEntry e : all) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
        }
        for (IBarDataSet set : data.getDataSets()) maxTextSize = Math.max(maxTextSize, set.getValueTextSize());
        top += maxTextSize * d + 4 * d;
        float unit = (right - left) / (maxX - minX + 1f);
        float yRange = axisLeft.mAxisMaximum - axisLeft.mAxisMinimum;
        float yScale = yRange > 0 ? (bottom - top) / yRange : 0f;
        float zeroY = bottom + axisLeft.mAxisMinimum * yScale;

        paint.setColor(xAxis.getGridColor());
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(left, top, left, bottom, paint);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, zeroY, right, zeroY, paint);

        float halfBar = data.getBarWidth() * unit / 2f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = left + (e.getX() - minX + 0.5f) * unit;
                float y = zeroY - e.getY() * yScale;
                if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(xAxis.getGridColor());
                    canvas.drawLine(cx, top, cx, bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(cx - halfBar, Math.min(y, zeroY), cx + halfBar, Math.max(y, zeroY), paint);
                paint.setColor(set.getValueTextColor(i));
                paint.setTextSize(set.getValueTextSize() * d);
                canvas.drawText(data.getFormattedValue(e), cx, Math.min(y, zeroY) - 4 * d, paint);
            }
        }
        if (xAxis.isEnabled()) {
            IBarDataSet set = data.getDataSets().get(0);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * d);
            float labelY = labelsBelow ? bottom + labelSpace : top - maxTextSize * d - 4 * d - xAxis.getYOffset() * d;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                canvas.drawText(xAxis.getFormattedLabel(x), left + (x - minX + 0.5f) * unit + xAxis.getXOffset() * d, labelY, paint);
            }
        }
    }
}

// Stand-in for MPAndroidChart's CombinedChart (the library is not served by the registries here):
// a view that holds its axes and data and draws bars and a line; only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class CombinedChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IMarker marker;
    private CombinedData data;
    private String noDataText = "No chart data available.";
    private boolean drawBarShadow = false;
    private boolean drawGridBackground = false;
    private boolean highlightFullBarEnabled = false;
    /** The entry last tapped, shown with the marker; null when nothing is highlighted. */
    private Entry highlighted;
    private float highlightX;
    private float highlightY;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    /**
     * This flag and the grid-background flag below are only stored: this stub never draws a bar
     * shadow or grid background, which the library does when they are set.
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBarEnabled;
    }

    public void setData(CombinedData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public CombinedData getData() {
        return data;
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /**
     * A tap highlights the bar entry (else the line entry) nearest in x and lets the marker show
     * it; a tap with no data clears the highlight.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift is handled; the library's drag, pinch zoom and double-tap zoom are
        // absent in this stub.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        highlighted = null;
        if (data != null) {
            float xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin();
            float xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax();
            if (xMax > xMin && getWidth() > 0) {
                float x = xMin + event.getX() / getWidth() * (xMax - xMin);
                highlighted = nearest(data.getBarData(), x);
                if (highlighted == null) {
                    highlighted = nearest(data.getLineData(), x);
                }
            }
        }
        if (highlighted != null && marker != null) {
            marker.refreshContent(highlighted);
        }
        // The marker is drawn at the touch point, not at the highlighted entry's position as in
        // the library.
        highlightX = event.getX();
        highlightY = event.getY();
        invalidate();
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static Entry nearest(com.github.mikephil.charting.data.ChartData<?> chartData, float x) {
        if (chartData == null) {
            return null;
        }
        Entry best = null;
        for (com.github.mikephil.charting.data.DataSet<? extends Entry> set : chartData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                    best = e;
                }
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        paint.setPathEffect(null);
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * getResources().getDisplayMetrics().density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, w / 2f, h / 2f, paint);
            return;
        }
        float xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin();
        float xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax();
        // Y always runs from zero to the data maximum plus the left axis's top space; the right
        // axis and any set y minimum or maximum are ignored here, unlike the library, which
        // applies them.
        float yMax = Math.max(data.getYMax(), 0f) * (1f + axisLeft.getSpaceTop() / 100f);
        if (xMax <= xMin || yMax <= 0f) {
            return;
        }
        float labelSpace = 16 * getResources().getDisplayMetrics().density;
        float plotH = h - labelSpace;
        float sx = w / (xMax - xMin);
        float sy = plotH / yMax;

        BarData bars = data.getBarData();
        if (bars != null) {
            for (BarDataSet set : bars.getDataSets()) {
                paint.setColor(set.getColor());
                paint.setStyle(Paint.Style.FILL);
                for (BarEntry e : set.getEntries()) {
                    float half = bars.getBarWidth() / 2f;
                    canvas.drawRect((e.getX() - half - xMin) * sx, plotH - e.getY() * sy,
                            (e.getX() + half - xMin) * sx, plotH, paint);
                }
            }
        }
        LineData lines = data.getLineData();
        if (lines != null) {
            for (LineDataSet set : lines.getDataSets()) {
                paint.setColor(set.getColor());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
                float[] dash = set.getDashedLine();
                if (dash != null) {
                    paint.setPathEffect(new DashPathEffect(new float[] {dash[0], dash[1]}, dash[2]));
                }
                Path path = new Path();
                boolean first = true;
                for (Entry e : set.getEntries()) {
                    float px = (e.getX() - xMin) * sx;
                    float py = plotH - e.getY() * sy;
                    if (first) path.moveTo(px, py); else path.lineTo(px, py);
                    first = false;
                }
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
            }
        }
        // Only x labels are drawn, always along the bottom whatever the axis position; the library
        // also draws y-axis labels, grid lines, the legend and the description.
        if (xAxis.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(10 * getResources().getDisplayMetrics().density);
            paint.setTextAlign(Paint.Align.CENTER);
            float step = Math.max(xAxis.getGranularity(),
                    (float) Math.ceil((xMax - xMin) / xAxis.getLabelCount()));
            for (float x = (float) Math.ceil(xMin); x <= xMax; x += step) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x), (x - xMin) * sx,
                        h - labelSpace / 4f, paint);
            }
        }
        if (highlighted != null && marker instanceof View) {
            View markerView = (View) marker;
            canvas.save();
            canvas.translate(Math.max(0f, Math.min(highlightX, w - markerView.getWidth())),
                    Math.max(0f, highlightY - markerView.getHeight()));
            markerView.draw(canvas);
            canvas.restore();
        }
    }
}

// Stand-in for MPAndroidChart's CombinedData (the library is not served by the registries here): only the members the app calls.
package com.github.mikephil.charting.data;

/** Line data and bar data drawn in one chart; its range spans both. */
public class CombinedData {
    private LineData mLineData;
    private BarData mBarData;
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public void notifyDataChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (ChartData<?> d : new ChartData<?>[] {mLineData, mBarData}) {
            if (d == null) continue;
            d.notifyDataChanged();
            mXMin = Math.min(mXMin, d.getXMin());
            mXMax = Math.max(mXMax, d.getXMax());
            mYMin = Math.min(mYMin, d.getYMin());
            mYMax = Math.max(mYMax, d.getYMax());
        }
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }
}

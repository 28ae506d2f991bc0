// Stand-in for MPAndroidChart's CombinedChart (the library is not served by the registries here):
// a view that holds its x axis; it gains members as the screens that draw charts use them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;

public class CombinedChart extends View {
    private final XAxis xAxis = new XAxis();

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }
}

// Stand-in for MPAndroidChart's LineData (the library is not served by the registries here): only the members the app calls.
package com.github.mikephil.charting.data;

/**
 * Has no constructor taking data sets, unlike MPAndroidChart's LineData.
 */
public class LineData extends ChartData<LineDataSet> {
}

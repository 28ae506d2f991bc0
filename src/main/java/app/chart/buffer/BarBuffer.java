/*
 * Turns chart entries into bar rectangles packed into a flat float array, four values per bar.
 * feedData reads each entry from a ChartDataProvider, centres a bar of barWidth on its x value,
 * spans it from zero to its y value, scales it by phaseY and appends it through addRect. It then
 * rewinds index for the next pass.
 */
package app.chart.buffer;

import com.github.mikephil.charting.data.BarEntry;

import app.chart.ChartDataProvider;

public class BarBuffer {

    /**
     * Must hold four floats for every non-null entry fed in one pass, or addRect runs past its
     * end.
     */
    public final float[] buffer;

    public int index = 0;

    public float phaseY = 1.0F;
    public float phaseX = 1.0F;

    public boolean grouped = false;
    public boolean inverted = false;
    public float barWidth = 1.0F;

    public BarBuffer(int size, int count, boolean grouped) {
        index = 0;
        buffer = new float[size];
        this.grouped = grouped;
    }

    public void addRect(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public void feedData(ChartDataProvider data) {
        // A fractional product still admits the partly reached entry: 10 entries at phaseX 0.55
        // give 5.5, so indices 0 to 5 (six bars) are fed.
        float size = data.getEntryCount() * phaseX;
        final float halfBarWidth = barWidth / 2.0F;
        for (int i = 0; i < size; i++) {
            BarEntry entry = data.getEntryForIndex(i);
            if (entry != null) {
                final float x = entry.d;
                final float y = entry.b;
                final float left = x - halfBarWidth;
                final float right = x + halfBarWidth;
                float top;
                float bottom;
                if (inverted) {
                    top = y <= 0.0F ? y : 0.0F;
                    bottom = y >= 0.0F ? y : 0.0F;
                } else {
                    top = y >= 0.0F ? y : 0.0F;
                    bottom = y <= 0.0F ? y : 0.0F;
                }
                // only the end of the bar that lies away from zero is scaled
                if (top > 0.0F) {
                    top *= phaseY;
                } else {
                    bottom *= phaseY;
                }
                addRect(left, top, right, bottom);
            }
        }
        // Rewinding lets the next feedData overwrite from the start; null entries were skipped
        // without leaving gaps, so the bars are packed.
        index = 0;
    }
}

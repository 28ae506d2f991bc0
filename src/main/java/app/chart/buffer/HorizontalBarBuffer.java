/*
 * Builds the same bar rectangles as the parent but for horizontal bars, so the value runs along
 * the horizontal axis and the entry position along the vertical one. Only feedData differs;
 * packing into buffer and the index reset follow the parent.
 */
package app.chart.buffer;

import com.github.mikephil.charting.data.BarEntry;

import app.chart.ChartDataProvider;

public class HorizontalBarBuffer extends BarBuffer {

    public HorizontalBarBuffer(int size, int count, boolean grouped) {
        super(size, count, grouped);
    }

    @Override
    public void feedData(ChartDataProvider data) {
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
                // axes are swapped for horizontal bars
                addRect(bottom, right, top, left);
            }
        }
        index = 0;
    }
}

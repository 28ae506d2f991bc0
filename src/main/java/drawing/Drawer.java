/*
 * Single-method callback that paints onto a Canvas at (x, y) with a Paint, given device and area
 * view holders.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import chart.util.AreaViewHolder;

import holders.DeviceViewHolder;

public interface Drawer {

    void draw(Canvas canvas, DeviceViewHolder viewHolder, AreaViewHolder areaViewHolder, float x, float y, Paint paint);
}

/*
 * Static helpers for chart drawing: text measuring through shared Rect buffers, dp-to-pixel
 * conversion from displayMetrics, angle and float rounding, and rotated-size and polar-position
 * math. Results built in the shared buffers hold only until the next call.
 */
package chart.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import t1.ObjectPool;
import t1.SimpleObjectPool;

public abstract class Utils {
    static {
        Double.longBitsToDouble(1L);
    }

    public static int calcTextHeight(Paint paint, String demo) {
        Rect r = heightRect;
        r.set(0, 0, 0, 0);
        paint.getTextBounds(demo, 0, demo.length(), r);
        return r.height();
    }

    public static Rect heightRect = new Rect();


    public static FSize calcTextSize(Paint paint, String demo) {
        // Returns a pooled FSize from FSize.obtain holding the text's bounding-box width and
        // height.
        FSize result = FSize.obtain(0,0);
        Rect r = widthRect;
        r.set(0, 0, 0, 0);
        paint.getTextBounds(demo, 0, demo.length(), r);
        result.width = r.width();
        result.height =  r.height();
        return result;
    }

    public static int calcTextWidth(Paint paint, String demo) {
        // Paint.measureText gives the advance width, which can differ from the bounds width in
        // calcTextSize; the cast truncates it.
        return (int) paint.measureText(demo);
    }


    public static Rect widthRect = new Rect();

    /**
     * Converts dp to pixels using the display metrics, or returns the value
     * unchanged when the metrics are not set.
     */
    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = displayMetrics;
        if (metrics == null) {
            Log.e("MPChartLib-Utils",
                    "Utils NOT INITIALIZED. You need to call Utils.init(...) at least once before calling Utils.convertDpToPixel(...). Otherwise conversion does not take place.");
            return dp;
        }
        // With density 2.0, 10 dp becomes 20 px.
        return dp * metrics.density;
    }

    public static ObjectPool objectPool = new SimpleObjectPool(1);

    public static Rect drawRect = new Rect();


    public static Rect clipRect = new Rect();

    public static int minimumFlingVelocity = 50;

    /********
     * VELOCITY
     */
    public static int maximumFlingVelocity = 8000;

    /**
     * returns an angle between 0.f < 360.f (not less than zero, less than 360)
     */
    public static float getNormalizedAngle(float angle) {

        // Adds 360 until the angle is non-negative, then takes the remainder: -30 gives 330 and
        // 725 gives 5.
        while (angle < 0.f)
            angle += 360.f;

        return angle % 360.f;
    }

    public static Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public static Paint.FontMetrics fontMetricsTemp = new Paint.FontMetrics();

    public static double nextUp(double d) {
        if (d == Double.POSITIVE_INFINITY) {
            return d;
        } else {
            // add 0.0 to get rid of -0.0
            d += 0.0;
            // Adds one to the raw bits of a non-negative value and subtracts one for a negative
            // value; both move it one representable step toward positive infinity.
            return Double.longBitsToDouble(
                    Double.doubleToRawLongBits(d) +
                            ((d >= 0.0d) ? +1L : -1L));
        }
    }

    public static float roundToSignificant(double value) {

        // Infinite, NaN and zero return 0, which also keeps log10 away from zero.
        if (Double.isInfinite(value) || Double.isNaN(value) || value == 0d)
            return 0;

        // keep the first significant digits: scale, round, scale back
        float exponent = (float) Math.ceil((float) Math.log10(value < 0 ? -value : value));
        // For 1234 the exponent is 4 and the magnitude 0.001, giving 1000. For -0.0456 the
        // exponent is -1 and the magnitude 100, giving -0.05.
        float magnitude = (float) Math.pow(10.0, 1 - (int) exponent);
        return Math.round(value * magnitude) / magnitude;
    }

    public static FSize getSizeOfRotatedRectangle(float width, float height, float degrees) {

        double radians = degrees * 0.017453292F;

        // Bounding box of a width-by-height rectangle turned by degrees: at 90 degrees a 40 by 10
        // box becomes about 10 by 40.
        float newRectWidth = Math.abs((float) Math.cos(radians) * width) + Math.abs((float) Math.sin(radians) * height);
        float newRectHeight = Math.abs((float) Math.sin(radians) * width) + Math.abs((float) Math.cos(radians) * height);

        return FSize.obtain(newRectWidth, newRectHeight);
    }

    public static final float FLOAT_EPSILON = 1.401298E-45f;

    public static void getPosition(GatewayRegistry center, float dist, float angle, GatewayRegistry outputPoint) {
        // Places outputPoint dist away from center at the given angle in degrees. dist 10 at angle
        // 90 gives about (center.x, center.y + 10).
        outputPoint.x = (float) (center.x + dist * Math.cos(Math.toRadians(angle)));
        outputPoint.y = (float) (center.y + dist * Math.sin(Math.toRadians(angle)));
    }

    public static DisplayMetrics displayMetrics;
}

/*
 * Static helpers that keep no state and do not call one another. They cover EnumHelper value
 * arrays chosen by a count, int-to-name lookups for stage and dimension codes, and string and
 * StringBuilder concatenation shortcuts. Also here are a fixed-order record write through
 * ByteWriter, a null-checked chart axis read, and a name-formatting step before fetching a
 * controller from DeviceCommandHandler.
 */
package app.energy.ui;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.device.FormatHelper;
import app.gateway.DeviceCommandHandler;
import app.gateway.GatewayController;
import app.model.DeviceListItem;
import app.model3.Gateway;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;

import enums.EnumHelper;

import java.util.ArrayList;
import java.util.Objects;

import app.io.ByteWriter;

import org.xmlpull.v1.XmlPullParser;

public final class Helpers {
    /** The five login results (see CommandIndex). */
    public static int[] values() {
        return EnumHelper.values(5);
    }

    public static int[] getModes4() {
        // Forwards the count to EnumHelper.values. getModes3, getStates3, getModes3Alt and
        // getModes3Other make the identical call with 3, as getModes6 and getStates6 do with 6.
        int[] values = EnumHelper.values(4);
        return values;
    }

    public static int[] getModes3() {
        int[] values = EnumHelper.values(3);
        return values;
    }

    public static int[] getModes6() {
        int[] values = EnumHelper.values(6);
        return values;
    }

    public static int[] getModes8() {
        int[] values = EnumHelper.values(8);
        return values;
    }

    public static int[] getModes14() {
        int[] values = EnumHelper.values(14);
        return values;
    }

    public static int[] getModes7() {
        int[] values = EnumHelper.values(7);
        return values;
    }

    public static int[] getStates6() {
        int[] values = EnumHelper.values(6);
        return values;
    }

    public static int[] getStates3() {
        int[] values = EnumHelper.values(3);
        return values;
    }

    public static int[] getStates2() {
        int[] values = EnumHelper.values(2);
        return values;
    }

    public static int[] getModes3Alt() {
        int[] values = EnumHelper.values(3);
        return values;
    }

    public static int[] getModes3Other() {
        int[] values = EnumHelper.values(3);
        return values;
    }

    public static void logDebug(String msg, int i, String tag) {
        // The int is appended directly after msg with no separator, so logDebug("count=", 3, tag)
        // logs "count=3".
        Log.d(tag, msg + i);
    }

    public static void writeRecord(ByteWriter writer, byte[] head, Gateway node, byte[] tail) {
        // Writes head, then the gateway's order value, then tail, back to back; changing the call
        // order changes the byte layout of the record.
        writer.writeBytes(head);
        writer.writeValue(node.getOrder());
        writer.writeBytes(tail);
    }

    public static void addUniqueId(DeviceListItem item, ArrayList out) {
        long uid = item.getUniqueId();
        // The long is autoboxed to Long in the raw list, and nothing checks for an existing entry,
        // so the same item added twice stores its id twice.
        out.add(uid);
    }

    public static String dimensionName(int val) {
        // Trace: 1 gives UNKNOWN, 2 HORIZONTAL_DIMENSION, 3 VERTICAL_DIMENSION, then 4 to 8 give
        // LEFT, RIGHT, TOP, BOTTOM, BASELINE. Any other value, such as 0 or 9, gives the string
        // "null", never a null reference.
        return val != 1 ? val != 2 ? val != 3 ? val != 4 ? val != 5 ? val != 6 ? val != 7 ? val != 8 ? "null" : "BASELINE" : "BOTTOM" : "TOP" : "RIGHT" : "LEFT" : "VERTICAL_DIMENSION" : "HORIZONTAL_DIMENSION" : "UNKNOWN";
    }

    public static String initStageName(int stage) {
        if (stage == 1) {
            return "INITIALIZE";
        }
        if (stage == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        return stage == 3 ? "DECODE_DATA" : "null";
    }

    public static String decodeStageName(int stage) {
        // 1 gives INITIALIZE, 2 RESOURCE_CACHE, 3 DATA_CACHE, 4 SOURCE, 5 ENCODE and 6 FINISHED;
        // any other code returns the string "null".
        if (stage != 1) {
            if (stage != 2) {
                if (stage != 3) {
                    if (stage == 4) {
                        return "SOURCE";
                    }
                    if (stage == 5) {
                        return "ENCODE";
                    }
                    if (stage == 6) {
                        return "FINISHED";
                    }
                    return "null";
                }
                return "DATA_CACHE";
            }
            return "RESOURCE_CACHE";
        }
        return "INITIALIZE";
    }

    public static float interpolate(float fraction, float min, float max, float offset) {
        // max scales the shifted fraction rather than bounding it, and nothing is clamped:
        // fraction 0.5, min 0.25, max 4, offset 1 gives 0.25 * 4 + 1 = 2.
        return ((fraction - min) * max) + offset;
    }

    public static int sumInts(int a, int b, int c, int d) {
        // Int addition wraps on overflow: Integer.MAX_VALUE, 1, 0, 0 yields Integer.MIN_VALUE.
        return a + b + c + d;
    }

    public static GatewayController openGateway(Gateway gateway) {
        // A null gateway throws NullPointerException here. The returned controller comes from
        // DeviceCommandHandler.manager(), which is called with no argument.
        FormatHelper.formatName(gateway.getGatewayName());
        return DeviceCommandHandler.manager();
    }

    public static String appendLabel(RecyclerView recyclerView, StringBuilder sb) {
        // The label RecyclerView gives itself in its exception messages.
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager())
                .append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    public static String concatInt(String prefix, int val) {
        // Java concatenation turns a null operand into "null", so concatInt(null, 5) gives
        // "null5"; the other concat helpers behave alike.
        return prefix + val;
    }

    public static String concatLong(String prefix, long val) {
        return prefix + val;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatString(String a, String b) {
        return a + b;
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder prefix, String value) {
        prefix.append(parser.getPositionDescription());
        prefix.append(value);
        return prefix.toString();
    }

    public static StringBuilder newBuilder(String first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder buildString(String prefix, int value, String mid, int mid2, String suffix) {
        // Appends in argument order with no separators: buildString("a", 1, "b", 2, "c") gives
        // "a1b2c".
        return new StringBuilder().append(prefix).append(value).append(mid).append(mid2).append(suffix);
    }

    public static StringBuilder concatBuilder(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }

    public static XAxis getXAxisChecked(CombinedChart chart, String name, String message) {
        // The chart is checked for null before its axis is read, and the axis afterwards.
        Objects.requireNonNull(chart, name);
        XAxis xAxis = chart.getXAxis();
        Objects.requireNonNull(xAxis, message);
        return xAxis;
    }

    public static void appendResString(Context context, int resId, StringBuffer output, String suffix) {
        // getString throws Resources.NotFoundException for an unknown resId; output is then left
        // untouched, since the suffix is appended afterwards.
        output.append(context.getString(resId));
        output.append(suffix);
    }
}

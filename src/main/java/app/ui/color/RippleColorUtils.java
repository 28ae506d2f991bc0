/*
 * Derives ripple colour state lists from a source ColorStateList. Each colour looked up for a
 * pressed-style state set has its alpha doubled, and the results are keyed to a selected entry and
 * a catch-all entry. Also checks an input list while tolerating null, and tests whether a state
 * set is enabled together with focused, pressed or hovered.
 */
package app.ui.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public class RippleColorUtils {
    public static final int[] PRESSED_STATE_SET;
    public static final int[] SELECTED_PRESSED_STATE_SET;
    public static final int[] SELECTED_STATE_SET;
    public static final int[] ENABLED_PRESSED_STATE_SET;
    public static final String TAG;

    public static ColorStateList createRippleColor(ColorStateList rippleColor) {
        int[][] states = new int[2][];
        int[] colors = new int[2];
        // ColorStateList takes the first spec that matches, so the selected entry must come before
        // StateSet.NOTHING, which matches every state.
        states[0] = SELECTED_STATE_SET;
        colors[0] = getStateColor(rippleColor, SELECTED_PRESSED_STATE_SET);
        states[1] = StateSet.NOTHING;
        colors[1] = getStateColor(rippleColor, PRESSED_STATE_SET);
        return new ColorStateList(states, colors);
    }

    /**
     * Example: alpha 96 becomes 192, while 200 would give 400 and is capped at 255; the RGB part
     * is unchanged.
     */
    public static int getStateColor(ColorStateList colorStateList, int[] stateSet) {
        int color;
        if (colorStateList != null) {
            color = colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor());
        } else {
            // A null list gives 0, whose alpha stays 0 after doubling, so the ripple is
            // transparent.
            color = 0;
        }
        // doubles the alpha, capped at fully opaque
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }

    public static ColorStateList validateColorStateList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0)
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            return colorStateList;
        }
        // A null input becomes a single-colour list of 0, fully transparent in every state.
        return ColorStateList.valueOf(0);
    }

    public static boolean hasEnabledAndActiveState(int[] stateSet) {
        boolean enabled = false;
        boolean active = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                active = true;
            }
        }
        return enabled && active;
    }

    static {
        PRESSED_STATE_SET = new int[]{16842919};
        SELECTED_PRESSED_STATE_SET = new int[]{16842913, 16842919};
        SELECTED_STATE_SET = new int[]{16842913};
        ENABLED_PRESSED_STATE_SET = new int[]{16842910, 16842919};
        TAG = RippleColorUtils.class.getSimpleName();
    }
}

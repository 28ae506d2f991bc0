/*
 * Runs a widget's size through a Measurer and writes the outcome back to the widget, reusing one
 * MeasureResult for every call. It also sets a layout's size, raised to at least its d0 and e0
 * values, before calling W() on the container. It also gathers the children that are
 * MATCH_CONSTRAINT on either axis into a list that is rebuilt on each collection.
 */
package app.layout.solver;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public class ConstraintMeasurer {

    public m.f_2 container;
    /**
     * One instance is reused by every measure call, so its values hold only until the next call
     * overwrites them.
     */
    public MeasureResult result = new MeasureResult();
    public final ArrayList<m.e_2> matchConstraintWidgets = new ArrayList<>();

    /**
     * Carries values both ways: measure fills the behaviours, offsets and pass before the measurer
     * call, then reads the size, baseline and needsRepeat after it.
     */
    public static class MeasureResult {
        public m.e_2.b_2 horizontalBehavior;
        public m.e_2.b_2 verticalBehavior;
        public int horizontalOffset;
        public int verticalOffset;
        public int measuredWidth;
        public int measuredHeight;
        public boolean hasBaseline;
        public int baseline;
        public boolean needsRepeat;
        public int pass;
    }

    public ConstraintMeasurer(m.f_2 container) {
        this.container = container;
    }

    /**
     * Measures a widget through the given measurer and applies the measured size and baseline
     * to it.
     *
     * @return whether the measurer asked for another pass
     */
    public final boolean measure(Measurer measurer, m.e_2 widget, int measureStrategy) {
        // The widget's behaviours and offsets are copied in first so the measurer call sees them,
        // and needsRepeat is cleared so a true left by an earlier call is not returned.
        result.horizontalBehavior = widget.r();
        result.verticalBehavior = widget.v();
        result.horizontalOffset = widget.w();
        result.verticalOffset = widget.q();
        result.needsRepeat = false;
        result.pass = measureStrategy;

        final boolean horizontalMatchConstraints = result.horizontalBehavior == m.e_2.b_2.MATCH_CONSTRAINT;
        final boolean verticalMatchConstraints = result.verticalBehavior == m.e_2.b_2.MATCH_CONSTRAINT;
        // Both flags test the same U value, so a side counts as known only when it is
        // MATCH_CONSTRAINT and U is positive.
        final boolean horizontalDimensionKnown = horizontalMatchConstraints && widget.U > 0.0f;
        final boolean verticalDimensionKnown = verticalMatchConstraints && widget.U > 0.0f;

        // a ratio-constrained side whose resolved default is 4 is measured as fixed
        if (horizontalDimensionKnown && widget.n_3[0] == 4) {
            result.horizontalBehavior = m.e_2.b_2.FIXED;
        }
        if (verticalDimensionKnown && widget.n_3[1] == 4) {
            result.verticalBehavior = m.e_2.b_2.FIXED;
        }

        ((ConstraintLayout.c_2) measurer).b(widget, result);

        // The measurer must be a ConstraintLayout.c_2 or the cast above throws ClassCastException;
        // the widget then takes whatever size and baseline that call left in result.
        widget.T(result.measuredWidth);
        widget.O(result.measuredHeight);
        widget.A = result.hasBaseline;
        widget.L(result.baseline);
        // pass holds measureStrategy only during the measurer call and is reset to 0 before
        // returning.
        result.pass = 0;
        return result.needsRepeat;
    }

    /**
     * Sets the size of the layout, kept at least at its minimum size, and lays out the container.
     */
    public final void layoutWithSize(m.f_2 layout, int width, int height) {
        // d0 and e0 are saved before R(0) and Q(0) run so they can be passed back to R and Q
        // afterwards; the clamp compares against d0 and e0 as they stand after those calls, e.g.
        // if d0 then reads 80, a width of 50 gives S = 80.
        int minWidth = layout.d0;
        int minHeight = layout.e0;
        layout.R(0);
        layout.Q(0);
        layout.S = width;
        if (width < layout.d0) {
            layout.S = layout.d0;
        }
        layout.T = height;
        if (height < layout.e0) {
            layout.T = layout.e0;
        }
        layout.R(minWidth);
        layout.Q(minHeight);
        // W() runs on the container field, not on the layout argument.
        container.W();
    }

    /**
     * Collects the children whose width or height is MATCH_CONSTRAINT.
     */
    public void collectMatchWidgets(m.f_2 baseLayout) {
        // Clearing first means the list holds only the latest call's widgets, and a widget that is
        // MATCH_CONSTRAINT on both axes is added once.
        matchConstraintWidgets.clear();
        final int count = baseLayout.H0.size();
        for (int k = 0; k < count; k++) {
            final m.e_2 widget = baseLayout.H0.get(k);
            if (widget.r()
                            == m.e_2.b_2.MATCH_CONSTRAINT
                    || widget.v() == m.e_2.b_2.MATCH_CONSTRAINT) {
                matchConstraintWidgets.add(widget);
            }
        }
        baseLayout.d0();
    }

    public interface Measurer {
    }
}

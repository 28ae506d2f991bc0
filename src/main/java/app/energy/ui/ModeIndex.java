package app.energy.ui;

import enums.EnumHelper;

// Maps enum ordinals to the case numbers used in switches.
public final class ModeIndex {
    /**
     * Sized by values(14), so ordinals 11 and 10 must be below that length. Unmapped slots stay 0.
     */
    public static final int[] modes = new int[Helpers.getModes14().length];

    static {
        modes[EnumHelper.ordinal(11)] = 1;
        modes[EnumHelper.ordinal(10)] = 2;
    }
}

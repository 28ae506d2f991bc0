/*
 * Turns a 1-based enum value into its 0-based position, so value 3 gives 2.
 */
package enums;

/**
 * The position of an enum constant kept as an int (see {@link EnumHelper}): value n stands at n - 1.
 */
public final class EnumIndex {
    private EnumIndex() {
    }

    public static int ordinalOf(int value) {
        return value - 1;
    }
}

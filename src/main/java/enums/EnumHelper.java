/*
 * Builds the 1-based values of an int-coded enum and maps a value back to its 0-based position.
 */
package enums;

/**
 * The values of an enum kept as ints: an enum of n constants has the values 1 to n.
 */
public final class EnumHelper {
    private EnumHelper() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            // Position i holds i + 1, so values(3) gives {1, 2, 3}; a negative count throws
            // NegativeArraySizeException.
            values[i] = i + 1;
        }
        return values;
    }

    /** The position of the value among the enum's values (value 1 is at 0). */
    public static int ordinal(int value) {
        return value - 1;
    }
}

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
            values[i] = i + 1;
        }
        return values;
    }
}

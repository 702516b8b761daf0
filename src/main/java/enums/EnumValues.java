package enums;

/**
 * The table of an enum kept as ints. Its values are not the ordinals: each is its ordinal + 1, so
 * that 0 never stands for a constant.
 */
public final class EnumValues {
    private EnumValues() {}

    /** The values of an enum of this many constants, in ordinal order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}

/*
 * same compares two enum int values with plain integer equality.
 */
package enums;

public final class EnumHelper {
    /** Whether an int-valued enum constant is the given one. */
    public static boolean same(int value, int constant) {
        return value == constant;
    }
}

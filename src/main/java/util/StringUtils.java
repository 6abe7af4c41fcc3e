package util;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null and for a zero-length string. Whitespace is not trimmed, so " " is not empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}

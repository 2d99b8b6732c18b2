/*
 * Holds static string helpers.
 */
package nfilter;

import java.util.regex.Pattern;

/**
 * String helper methods.
 */
public final class StringUtil {
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");

    /**
     * Only null or zero length counts as empty; " " returns false.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

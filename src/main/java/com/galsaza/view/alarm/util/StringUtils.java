/*
 * isEmpty treats whitespace as content and isBlank does not: " " is not empty but is blank.
 */
package com.galsaza.view.alarm.util;

/**
 * Tests for empty and blank strings.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for null or a string of whitespace only.
     */
    public static boolean isBlank(String s) {
        // trim strips every character up to U+0020, so a string of control characters also counts
        // as blank.
        return s == null || s.trim().length() == 0;
    }
}

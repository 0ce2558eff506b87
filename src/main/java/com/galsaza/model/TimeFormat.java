/*
 * Only static helpers; the private constructor blocks instances.
 */
package com.galsaza.model;

/**
 * Formats track durations.
 */
public final class TimeFormat {

    private TimeFormat() {
    }

    /**
     * "mm:ss" of a number of seconds; 65 gives "01:05".
     */
    public static String formatDuration(int seconds) {
        // Minutes are not folded into hours: 6000 seconds gives "100:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}

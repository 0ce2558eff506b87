// Stand-in for the pull-to-refresh library that the app was built with; no registry serves it.
package com.pulltorefresh.library.view;

/**
 * The ends of a list that a pull refreshes.
 */
public enum Mode {
    PULL_FROM_START,
    PULL_FROM_END,
    BOTH,
    DISABLED
}

/*
 * Holds int constants only; the private constructor keeps it from being instantiated.
 */
package com.galsaza.model.event;

/**
 * The types of StateEvent.
 */
public final class StateEventType {
    /** A pushed fragment has left; the ones under it redraw. */
    public static final int TYPE_FRAGMENT_HIDE = 1;

    private StateEventType() {
    }
}

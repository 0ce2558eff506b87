/*
 * Immutable: the type is fixed at construction, so one event can be shared among observers.
 */
package com.galsaza.model.event;

/**
 * An event sent to the observing fragments; its type is one of StateEventType's.
 */
public final class StateEvent {
    private final int type;

    public StateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

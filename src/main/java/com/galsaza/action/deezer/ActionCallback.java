/*
 * Receives a request's outcome: onSuccess with the result object, otherwise onFailure.
 */
package com.galsaza.action.deezer;

/**
 * Answers a request, on the main thread.
 */
public interface ActionCallback {
    void onSuccess(Object result);

    void onFailure();
}

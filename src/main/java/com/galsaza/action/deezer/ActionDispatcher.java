/*
 * Wraps ContentLoader.load for the sign-in action; the single shared instance holds no state.
 */
package com.galsaza.action.deezer;

import java.net.URLEncoder;

/**
 * Signs a source in again through the content server; the callback gets its answer, an entry
 * whose message tells what happened.
 */
public final class ActionDispatcher {
    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    private ActionDispatcher() {
    }

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * GET /login?source=SOURCE on the content server.
     */
    public void dispatch(String source, ActionCallback cb) {
        // Encoding keeps characters such as & or = inside the parameter value. The cached entry
        // that load returns is dropped, so only the callback answers.
        ContentLoader.load("/login?source=" + URLEncoder.encode(source), cb);
    }
}

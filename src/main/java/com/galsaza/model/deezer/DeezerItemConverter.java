/*
 * Wraps a ContentEntry as a PlayItem, so entries can go into the List<PlayItem> that
 * PlaybackController.play takes.
 */
package com.galsaza.model.deezer;

import com.galsaza.model.PlayItem;

/**
 * A play item that holds a Deezer entry.
 */
public final class DeezerItemConverter extends PlayItem {
    public ContentEntry entry;

    public static DeezerItemConverter fromEntry(ContentEntry e) {
        DeezerItemConverter item = new DeezerItemConverter();
        item.entry = e;
        return item;
    }
}

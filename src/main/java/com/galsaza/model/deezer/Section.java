/*
 * ContentEntry.parse creates one for any JSON object that carries param.
 */
package com.galsaza.model.deezer;

/**
 * A row of the add-to-playlist list: a playlist of the user's, or "new" for one to create.
 */
public final class Section extends ContentEntry {
    public String param;
}

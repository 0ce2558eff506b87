/*
 * Looks up a drawable by its resource name in the app's own package, using the application
 * instance's resources.
 */
package com.resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.galsaza.app.WAApplication;

/**
 * Finds the app's drawables by name.
 */
public final class ResourceLoader
{
    /**
     * Returns the drawable of that name, or null when the app has none.
     */
    public static Drawable getDrawable(String name)
    {
        Resources resources = WAApplication.instance.getResources();
        int id = resources.getIdentifier(name, "drawable", WAApplication.instance.getPackageName());
        // getIdentifier returns 0 for an unknown name, which is turned into null.
        return id == 0 ? null : resources.getDrawable(id);
    }
}

/*
 * parse walks the public fields by reflection. Adding a public field of type String, int,
 * ContentEntry or List therefore gets it filled from the JSON member of the same name, with no
 * other change. Nested objects and arrays recurse through parse and build a tree of entries. The
 * static helpers pick image urls out of that tree and accept null.
 */
package com.galsaza.model.deezer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the content server (a track, album, playlist, artist, genre, mix, section, or an
 * action's answer), filled from the server's JSON fields of the same names.
 */
public class ContentEntry {
    public String id;
    public String key;
    public String type;
    public String title;
    public String name;
    public String url;
    public String link;
    public String message;
    public String streamUrl;
    /** In seconds. */
    public int duration;
    public ContentEntry artist;
    public ContentEntry album;
    public ContentEntry picture;
    public ContentEntry cover;
    public ContentEntry page;
    public ContentEntry next;
    public ContentEntry children;
    public List<ContentEntry> images;
    public List<ContentEntry> items;
    public List<ContentEntry> entries;
    public List<ContentEntry> actions;
    public List<ContentEntry> tracks;

    /**
     * The picture's url, or null.
     */
    public static String getPictureUrl(ContentEntry picture) {
        return picture == null ? null : picture.url;
    }

    /**
     * The first non-empty url of the images, or null.
     */
    public static String getImageUrl(List<ContentEntry> images) {
        if (images != null) {
            for (ContentEntry image : images) {
                if (image != null && image.url != null && image.url.length() > 0) {
                    return image.url;
                }
            }
        }
        return null;
    }

    /**
     * Fills each public field from the JSON member of its name; members of another shape are
     * skipped. An object with "param" becomes a Section.
     */
    public static ContentEntry parse(JSONObject o) {
        // The check is made on the JSON, so any object that carries a param member becomes a
        // Section, even when that member is null.
        ContentEntry entry = o.has("param") ? new Section() : new ContentEntry();
        try {
            // getFields includes inherited public fields, so a Section gets ContentEntry's fields
            // as well as param.
            for (Field field : entry.getClass().getFields()) {
                Object value = o.opt(field.getName());
                // Absent members and JSON null both leave the field at its default, null or 0.
                if (value == null || value == JSONObject.NULL) {
                    continue;
                }
                if (field.getType() == String.class) {
                    // Any value becomes text: the number 5 gives "5", and an object gives its JSON
                    // text.
                    field.set(entry, String.valueOf(value));
                } else if (field.getType() == int.class) {
                    // optInt coerces the value: 5.9 gives 5, the string "12" gives 12, and other
                    // text gives 0.
                    field.setInt(entry, o.optInt(field.getName()));
                } else if (value instanceof JSONObject) {
                    field.set(entry, parse((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    List<ContentEntry> list = new ArrayList<ContentEntry>();
                    for (int i = 0; i < array.length(); i++) {
                        // Non-object elements are dropped, so [{"url":"a"}, "x"] gives a one-entry
                        // list.
                        if (array.opt(i) instanceof JSONObject) {
                            list.add(parse(array.optJSONObject(i)));
                        }
                    }
                    field.set(entry, list);
                }
            }
        } catch (IllegalAccessException e) {
            // Only public fields are touched, so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return entry;
    }
}

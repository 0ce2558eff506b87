/*
 * Generic in the item type; BaseTracksAdapter stores it as a raw type.
 */
package com.galsaza.adapter.deezer;

import java.util.List;

/**
 * Receives a tap on a row: its position and the adapter's whole list.
 */
public interface ItemClickListener<T>
{
    void onItemClick(int position, List<T> items);
}

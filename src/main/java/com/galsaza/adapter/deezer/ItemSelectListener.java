/*
 * Counterpart of ItemClickListener for the more button; BaseTracksAdapter stores it raw too.
 */
package com.galsaza.adapter.deezer;

import java.util.List;

/**
 * Receives a tap on a row's more button: the row's position and the adapter's whole list.
 */
public interface ItemSelectListener<T>
{
    void onItemSelected(int position, List<T> items);
}

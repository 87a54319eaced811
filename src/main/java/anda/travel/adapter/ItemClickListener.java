package anda.travel.adapter;

import android.view.View;

/**
 * Click on an item of a list: its position, the clicked view and the item's data.
 */
public interface ItemClickListener<T> {
    void onClick(int position, View view, T item);
}

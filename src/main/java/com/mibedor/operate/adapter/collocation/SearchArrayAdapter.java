package com.mibedor.operate.adapter.collocation;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Suggestion list of the search box (ArrayAdapter's prefix filter).
 */
public class SearchArrayAdapter<T> extends ArrayAdapter<T> {

    public SearchArrayAdapter(Context context, int resource, T[] objects) {
        super(context, resource, objects);
    }
}

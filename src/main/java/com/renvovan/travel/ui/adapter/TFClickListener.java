/*
 * Callback for taps inside adapter rows; the overloads differ in whether a row position, a grid
 * cell index plus row, or a text value is passed.
 */
package com.renvovan.travel.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

public interface TFClickListener {
    void onChildClick(View view, int position);
    void onChildClick (View view);
    void onItemClick(AdapterView<?> parent, View view, int position);
    void onItemClick(AdapterView<?> parent, View view, int position, int pos);
    void onClick(View view, String info);
}

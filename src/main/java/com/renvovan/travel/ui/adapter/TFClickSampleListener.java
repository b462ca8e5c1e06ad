/*
 * Implements each TFClickListener method as an empty body, so a caller can subclass it and
 * override only the callbacks it needs, such as onChildClick(View, int).
 */
package com.renvovan.travel.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

public class TFClickSampleListener implements TFClickListener {
    @Override
    public void onChildClick(View view, int position) {

    }

    @Override
    public void onChildClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, int pos) {

    }

    @Override
    public void onClick(View view, String info) {

    }


}

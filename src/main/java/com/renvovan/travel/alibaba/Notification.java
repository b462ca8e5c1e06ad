/*
 * Shows short toasts: showToastMsg displays the text in the given context for Toast.LENGTH_SHORT.
 */
package com.renvovan.travel.alibaba;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for the IM screens.
 */
public class Notification {

    public static void showToastMsg(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

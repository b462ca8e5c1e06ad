/*
 * Item decoration that paints a one-pixel line in the divider colour under each visible child
 * except the last. The line spans the list's width inside its horizontal padding.
 */
package com.renvovan.travel.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvovan.travel.R;
import com.renvovan.travel.utils.ResourceUtil;

/**
 * Draws a thin line below every row but the last.
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public RecyclerDivider(Context context) {
        paint.setColor(ResourceUtil.getColor(R.color.divider));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The loop stops one short of getChildCount, so the last visible child gets no line; with
        // 0 or 1 children nothing is drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The rectangle runs from the child's bottom edge one pixel down, between the parent's
            // left and right padding.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, paint);
        }
    }
}

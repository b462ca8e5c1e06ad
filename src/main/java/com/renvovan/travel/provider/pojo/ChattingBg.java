/*
 * Pairs a color int with a background Drawable, set together through the constructor or one at a
 * time through the setters.
 */
package com.renvovan.travel.provider.pojo;

import android.graphics.drawable.Drawable;

public class ChattingBg {

    private int color;
    private Drawable backgroundDrawable;

    public ChattingBg(int color, Drawable backgroundDrawable) {
        this.color = color;
        this.backgroundDrawable = backgroundDrawable;
    }

    /**
     * With this constructor, color starts at 0 and the drawable at null until the setters change
     * them.
     */
    public ChattingBg() {
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }
}

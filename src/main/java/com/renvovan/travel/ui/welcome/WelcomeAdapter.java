/*
 * Feeds a ViewPager one center-cropped ImageView per drawable resource id. Pages are built on
 * demand in instantiateItem and detached in destroyItem. Each page carries a click listener, but
 * only a tap on the final page is forwarded. The listener is read at tap time, so
 * setTfClickListener may be called before or after the pages exist.
 */
package com.renvovan.travel.ui.welcome;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvovan.travel.ui.adapter.TFClickListener;

/**
 * The welcome pages, one picture each; tapping the last page calls onChildClick(View).
 */
public class WelcomeAdapter extends PagerAdapter {

    private Context context;
    private int[] pictures;
    private TFClickListener tfClickListener;

    public WelcomeAdapter(Context context, int[] pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    public void setTfClickListener(TFClickListener tfClickListener) {
        this.tfClickListener = tfClickListener;
    }

    @Override
    public int getCount() {
        return pictures.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(pictures[position]);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per page. With 3 pictures, only the page at index 2
                // forwards its tap. If no listener is set, the last page ignores taps as well.
                if (position == pictures.length - 1 && tfClickListener != null) {
                    tfClickListener.onChildClick(v);
                }
            }
        });
        // The pager expects instantiateItem to attach its own view. destroyItem undoes this by
        // removing the same object.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Full-screen pager over pictures given as server paths, starting at a chosen index. newIntent
 * packs the paths and the start index. processLogic builds a pager adapter over them and jumps to
 * that index, and setListener keeps the title as "page/total".
 */
package com.renvovan.travel.ui.img;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

/**
 * Pager of a moment's or a share's pictures, opened at the tapped one.
 */
@AILayout(R.layout.activity_img_preview)
public class ImgPreviewActivity extends BaseActivity {
    private static final String KEY_PICS = "pics";
    private static final String KEY_POSITION = "position";

    @AIView(R.id.img_preview_vp)
    private ViewPager previewVp;

    /**
     * Read from the intent in processLogic; the adapter and the title code all read it afterwards.
     */
    private String[] pics;

    public static Intent newIntent(Context context, String[] pics, int position) {
        Intent intent = new Intent(context, ImgPreviewActivity.class);
        intent.putExtra(KEY_PICS, pics);
        intent.putExtra(KEY_POSITION, position);
        return intent;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        pics = getIntent().getStringArrayExtra(KEY_PICS);
        previewVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the ImageView itself, because instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                // Each path is joined to BASE_URL with a slash, so "a/1.jpg" gives BASE_URL +
                // "/a/1.jpg"; the placeholder shows until the picture arrives.
                Glide.with(context).load(HttpNetworkAPI.BASE_URL + "/" + pics[position])
                        .placeholder(R.drawable.default_error).fitCenter().into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view undoes the addView in instantiateItem.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter because the pager can only select an item its adapter has. A
        // missing position extra starts at 0.
        previewVp.setCurrentItem(getIntent().getIntExtra(KEY_POSITION, 0));
    }

    @Override
    protected void setListener() {
        previewVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitleBarText((position + 1) + "/" + pics.length);
            }
        });
        // The listener only hears later page changes, so the first title is set here. Opened at
        // index 2 of 5 pictures, it reads "3/5".
        setTitleBarText((previewVp.getCurrentItem() + 1) + "/" + pics.length);
    }
}

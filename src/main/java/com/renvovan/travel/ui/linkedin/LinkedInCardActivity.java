/*
 * Shows the page at the URL passed through newIntent in a WebView, under a fixed LinkedIn title.
 */
package com.renvovan.travel.ui.linkedin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

/**
 * A LinkedIn public profile shown in a WebView.
 */
@AILayout(R.layout.activity_linkedin_card)
public class LinkedInCardActivity extends BaseActivity {
    private static final String KEY_URL = "url";

    @AIView(R.id.linkedin_card_wv)
    private WebView cardWv;

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, LinkedInCardActivity.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setTitleBarText("LinkedIn");
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // going to another app.
        cardWv.setWebViewClient(new WebViewClient());
        cardWv.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void setListener() {
    }
}

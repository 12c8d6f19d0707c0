/*
 * Opens a page in a WebView, taking the title and url from the saved bundle or, on first start,
 * from the intent extras.
 */
package com.bridemex.drivingtest;

import android.os.Bundle;
import android.webkit.WebView;

import com.bridemex.drivingjpbfreemium.R;

public class VisorActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.visor);

        if (state == null)
            state = getIntent().getExtras();

        String title = state.getString("title");
        String url = state.getString("url");

        setTitle(title);

        webView = findViewById(R.id.webView);
        webView.loadUrl(url);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the extras into the saved bundle so that onCreate finds the same title and url
        // after recreation.
        outState.putAll(getIntent().getExtras());
    }
}

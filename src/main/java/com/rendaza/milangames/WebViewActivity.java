package com.rendaza.milangames;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the page whose URL comes in the extra "id" (a market's chart). */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        WebView web = new WebView(this);
        setContentView(web);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("id"));
    }
}

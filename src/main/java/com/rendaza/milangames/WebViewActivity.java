package com.rendaza.milangames;

public class WebViewActivity extends BaseActivity {
}

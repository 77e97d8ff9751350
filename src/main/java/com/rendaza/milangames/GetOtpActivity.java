package com.rendaza.milangames;

public class GetOtpActivity extends BaseActivity {
}

package com.rendaza.milangames;

public class SignInActivity extends BaseActivity {
}

package com.rendaza.milangames;

public class ContactusActivity extends BaseActivity {
}

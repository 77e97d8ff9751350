package com.rendaza.milangames;

public class NotificationActivity extends BaseActivity {
}

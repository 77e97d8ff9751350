package com.rendaza.milangames;

public class ChatActivity extends BaseActivity {
}

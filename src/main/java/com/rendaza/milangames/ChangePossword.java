package com.rendaza.milangames;

public class ChangePossword extends BaseActivity {
}

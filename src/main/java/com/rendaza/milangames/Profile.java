package com.rendaza.milangames;

public class Profile extends BaseActivity {
}

package com.rendaza.milangames;

public class Withdrawpoint extends BaseActivity {
}

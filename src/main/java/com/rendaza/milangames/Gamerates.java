package com.rendaza.milangames;

public class Gamerates extends BaseActivity {
}

package com.rendaza.milangames;

public class BithistoryStar extends BaseActivity {
}

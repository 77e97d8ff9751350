package com.rendaza.milangames;

public class PointAddActivity extends BaseActivity {
}

package com.rendaza.milangames;

public class DashboradForm extends BaseActivity {
}

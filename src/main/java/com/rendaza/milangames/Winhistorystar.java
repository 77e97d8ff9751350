package com.rendaza.milangames;

public class Winhistorystar extends BaseActivity {
}

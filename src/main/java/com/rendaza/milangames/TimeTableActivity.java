package com.rendaza.milangames;

public class TimeTableActivity extends BaseActivity {
}

package com.rendaza.milangames;

public class DepositHistory extends BaseActivity {
}

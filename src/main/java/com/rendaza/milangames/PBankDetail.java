package com.rendaza.milangames;

public class PBankDetail extends BaseActivity {
}

package com.rendaza.milangames;

public class FundsActivity extends BaseActivity {
}

package com.rendaza.milangames;

public class StarlineGame extends BaseActivity {
}

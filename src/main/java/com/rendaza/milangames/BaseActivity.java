package com.rendaza.milangames;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.rendaza.milangames.Utility.App;

/**
 * Superclass of the screens that follow the app's language: the base context carries the locale
 * that App's LocaleManager holds.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(App.localeManager.setLocale(base));
    }
}

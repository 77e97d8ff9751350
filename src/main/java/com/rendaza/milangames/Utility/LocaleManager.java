package com.rendaza.milangames.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Holds the app's language, saved as "language" in the app's preferences (English by default),
 * and applies it to a context's configuration.
 */
public class LocaleManager {

    private final SharedPreferences prefs;

    public LocaleManager(Context context) {
        prefs = context.getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE);
    }

    /**
     * Returns a context whose resources use the saved language.
     */
    public Context setLocale(Context context) {
        Locale locale = new Locale(prefs.getString("language", "en"));
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public static Locale getLocale(Resources resources) {
        return resources.getConfiguration().getLocales().get(0);
    }
}

package com.rendaza.milangames.Utility;

import android.app.ProgressDialog;
import android.content.Context;

import java.lang.reflect.Method;

public class Utility {

    /**
     * A shown, non-cancelable "Please wait" dialog; callers dismiss it when their request ends.
     */
    public static ProgressDialog progressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Exempts the app from the platform's hidden-API checks. The runtime's method is reached
     * through Class's own reflection methods, which the checks don't filter. Where the runtime has
     * no such method nothing changes.
     */
    public static void bypassHiddenApiRestrictions() {
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntime = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntime, "getRuntime", null);
            Method setExemptions = (Method) getDeclaredMethod.invoke(vmRuntime, "setHiddenApiExemptions", new Class[]{String[].class});
            setExemptions.invoke(getRuntime.invoke(null), new Object[]{new String[]{"L"}});
        } catch (Throwable ignored) {
        }
    }
}

package com.rendaza.milangames.Utility;

import android.app.ProgressDialog;
import android.content.Context;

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
}

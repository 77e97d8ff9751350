/*
 * A dialog whose only content is an indeterminate ProgressBar on a transparent window, so only the
 * spinner shows until code dismisses it.
 */
package com.rendaza.milangames.Utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * A borderless spinner shown while a request runs.
 */
public class GoogleProgressDialog extends Dialog {

    public GoogleProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        // Back presses and outside taps do not close it.
        setCancelable(false);
        // getWindow can return null, so the background is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}

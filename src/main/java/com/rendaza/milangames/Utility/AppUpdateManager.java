package com.rendaza.milangames.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.rendaza.milangames.Home;

/**
 * Offers an update when the server's current version is newer than the installed one. The update
 * button opens Home.app_link.
 */
public class AppUpdateManager {

    private Activity activity;
    private String serverVersion;
    private AlertDialog dialog;

    public AppUpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void checkForUpdate(String serverVersion) {
        this.serverVersion = serverVersion;
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        if (compare(serverVersion, installedVersion()) > 0) {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("Update available")
                    .setMessage("A new version " + serverVersion + " is available. Please update the app.")
                    .setCancelable(false)
                    .setPositiveButton("Update", (d, w) -> activity.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(Home.app_link))))
                    .create();
            dialog.show();
        }
    }

    /**
     * Coming back from the store without updating offers the update again.
     */
    public void onResume() {
        if (serverVersion != null) {
            checkForUpdate(serverVersion);
        }
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        activity = null;
    }

    private String installedVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a part that
     * is not a number counts as 0.
     */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

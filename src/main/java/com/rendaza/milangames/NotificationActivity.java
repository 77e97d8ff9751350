/*
 * Fetches the notifications and, when the status is true, adds one row per item with the title,
 * message and date on three lines.
 */
package com.rendaza.milangames;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.rendaza.milangames.Utility.ApiClient;

/** The user's notifications, one row each. */
public class NotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        LinearLayout list = findViewById(R.id.notification_list);
        findViewById(R.id.notification_back).setOnClickListener(v -> onBackPressed());
        post(ApiClient.getClient().apigetnotification(body()), o -> {
            // Rows are appended without clearing the list first, with 16 pixels of padding above
            // and below each.
            if (ok(o)) rows(list, o.getJSONArray("notification"), 16,
                    n -> n.getString("title") + "\n" + n.getString("message") + "\n" + n.getString("date"));
        });
    }
}

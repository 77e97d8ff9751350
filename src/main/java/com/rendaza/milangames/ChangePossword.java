/*
 * Checks the three password fields on the device, then sends the old and new password with the
 * user's body to the change-password call. On a "true" status the fields are cleared, and the
 * server's msg is shown either way.
 */
package com.rendaza.milangames;

import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.ApiClient;

/** Changes the password: the old one, and the new one typed twice. */
public class ChangePossword extends BaseActivity {
    EditText oldPass, newPass, confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_possword);
        oldPass = findViewById(R.id.change_old);
        newPass = findViewById(R.id.change_new);
        confirm = findViewById(R.id.change_confirm);
        findViewById(R.id.change_back).setOnClickListener(v -> onBackPressed());
        // The checks run in order and only the first failure is shown; the confirm field is only
        // compared, never sent.
        findViewById(R.id.change_submit).setOnClickListener(v -> {
            String p = newPass.getText().toString();
            if (oldPass.getText().length() == 0) snack("Enter old password");
            else if (p.isEmpty()) snack("Enter new password");
            else if (!p.equals(confirm.getText().toString())) snack("New password and confirm password do not match");
            else submit(p);
        });
    }

    void submit(String p) {
        JsonObject o = body();
        o.addProperty("old_pass", oldPass.getText().toString());
        o.addProperty("new_pass", p);
        post(ApiClient.getClient().apichangepassword(o), r -> {
            // The fields are cleared only on success, so a failed attempt keeps the input for
            // another try; the msg is snacked in both cases, unlike ok(), which shows it only on
            // failure.
            if (r.getString("status").equals("true")) {
                oldPass.setText("");
                newPass.setText("");
                confirm.setText("");
            }
            snack(r.getString("msg"));
        });
    }
}

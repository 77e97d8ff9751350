/*
 * Loads up to 50 support messages, lists them and only then marks them seen. Text and picked
 * images are sent, and both paths end in sent(), so a successful send always clears the box and
 * fetches the list again. userId is read once in onCreate because the multipart upload builds its
 * own parts instead of using body().
 */
package com.rendaza.milangames;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

/** Support chat: the latest messages, marked seen once shown; text and a picked image are sent. */
public class ChatActivity extends BaseActivity {
    LinearLayout list;
    EditText message;
    APPApi api;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        list = findViewById(R.id.chat_list);
        message = findViewById(R.id.chat_message);
        api = ApiClient.getClient();
        userId = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("userid", "");
        findViewById(R.id.chat_back).setOnClickListener(v -> onBackPressed());
        // Blank or whitespace-only text is refused; the trimmed text is what gets sent.
        findViewById(R.id.chat_send).setOnClickListener(v -> {
            if (message.getText().toString().trim().isEmpty()) snack("Enter a message");
            else {
                JsonObject o = body();
                o.addProperty("message", message.getText().toString().trim());
                post(api.sendMessage(o), this::sent);
            }
        });
        // Request code 1 ties the picker's result to onActivityResult.
        findViewById(R.id.chat_image).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but a picked item for request 1 is ignored, including a cancelled picker.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        try {
            // The whole image is read into memory before upload; a failed read lands in the catch
            // below.
            byte[] bytes = Okio.buffer(Okio.source(getContentResolver().openInputStream(uri))).readByteArray();
            MediaType text = MediaType.parse("text/plain");
            // The form carries the app key, the user id and the current trimmed text as plain-text
            // parts, plus the image under "file", named after the URI's last path segment.
            post(api.uploadFile(RequestBody.create(text, AppConstent.APPKeyCode), RequestBody.create(text, userId),
                    RequestBody.create(text, message.getText().toString().trim()), MultipartBody.Part.createFormData("file",
                            uri.getLastPathSegment(), RequestBody.create(MediaType.parse("image/*"), bytes))), this::sent);
        } catch (IOException e) {
            snack("Could not read the image");
        }
    }

    void load() {
        // Asks for page 1 with 50 per page, and the list is rebuilt from scratch each time; the
        // mark-seen reply is only checked with ok().
        post(api.getMessages(AppConstent.APPKeyCode, userId, 1, 50), o -> {
            if (!ok(o)) return;
            list.removeAllViews();
            // Each row gets a sender prefix, and " [image]" is added when the image field is not
            // empty; trim drops the leading space, so an image with no text shows "You: [image]".
            rows(list, o.getJSONArray("data"), 8, m -> (m.getBoolean("from_admin") ? "Support: " : "You: ")
                    + (m.getString("message") + (m.getString("image").isEmpty() ? "" : " [image]")).trim());
            post(api.markSeen(body()), this::ok);
        });
    }

    /**
     * Shared reply handler for text and image sends: the input is cleared and the list reloaded
     * only on success.
     */
    void sent(JSONObject o) throws JSONException {
        if (!ok(o)) return;
        message.setText("");
        load();
    }
}

package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Support chat: the latest messages, marked seen once shown; text and a picked image are sent. */
public class ChatActivity extends BaseActivity {
    static final int LOAD = 0, SENT = 1, SEEN = 2;
    LinearLayout list;
    EditText message;
    APPApi api;
    ProgressDialog progress;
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
        findViewById(R.id.chat_send).setOnClickListener(v -> {
            if (message.getText().toString().trim().isEmpty()) snack("Enter a message");
            else {
                JsonObject o = body();
                o.addProperty("message", message.getText().toString().trim());
                call(api.sendMessage(o), SENT);
            }
        });
        findViewById(R.id.chat_image).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
        call(api.getMessages(AppConstent.APPKeyCode, userId, 1, 50), LOAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        try {
            byte[] bytes = Okio.buffer(Okio.source(getContentResolver().openInputStream(uri))).readByteArray();
            MediaType text = MediaType.parse("text/plain");
            call(api.uploadFile(RequestBody.create(text, AppConstent.APPKeyCode), RequestBody.create(text, userId),
                    RequestBody.create(text, message.getText().toString().trim()), MultipartBody.Part.createFormData("file",
                            uri.getLastPathSegment(), RequestBody.create(MediaType.parse("image/*"), bytes))), SENT);
        } catch (IOException e) {
            snack("Could not read the image");
        }
    }

    JsonObject body() {
        JsonObject o = new JsonObject();
        o.addProperty("app_key", AppConstent.APPKeyCode);
        o.addProperty("user_id", userId);
        return o;
    }

    void call(Call<JsonObject> call, int step) {
        progress = Utility.progressDialog(this);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.dismiss();
                try {
                    JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));
                    if (!jsob.getString("status").equals("true")) snack(jsob.getString("msg"));
                    else if (step == SENT) {
                        message.setText("");
                        call(api.getMessages(AppConstent.APPKeyCode, userId, 1, 50), LOAD);
                    } else if (step == LOAD) {
                        list.removeAllViews();
                        JSONArray rows = jsob.getJSONArray("data");
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject m = rows.getJSONObject(i);
                            TextView row = new TextView(ChatActivity.this);
                            row.setPadding(0, 8, 0, 8);
                            row.setText((m.getBoolean("from_admin") ? "Support: " : "You: ") + (m.getString("message")
                                    + (m.getString("image").isEmpty() ? "" : " [image]")).trim());
                            list.addView(row);
                        }
                        call(api.markSeen(body()), SEEN);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progress.dismiss();
                snack(getString(R.string.serverError));
            }
        });
    }

    void snack(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }
}

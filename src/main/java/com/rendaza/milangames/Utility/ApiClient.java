/*
 * Builds one Retrofit proxy for APPApi on first use, then returns that same proxy to every caller.
 * It uses AppConstent.baseUrl, a lenient Gson converter and 60-second connect, read and write
 * timeouts.
 */
package com.rendaza.milangames.Utility;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {



    /**
     * The builder is shared, but build() runs only once, inside the lock, when the proxy is first
     * created.
     */
    static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS);


    /**
     * Lenient parsing accepts JSON that strict mode rejects, such as unquoted names or
     * single-quoted strings.
     */
    static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    /**
     * Volatile is required for the double-checked locking, so that another thread never sees a
     * partly published proxy.
     */
    private static volatile APPApi Api;

    // Obtain the shared API instance by calling the static method.
    public static APPApi getClient() {
        // Double-checked locking
        if (Api != null) {
            return Api;
        } else {
            synchronized (ApiClient.class) {
                // The second check stops two threads that both passed the first check from each
                // building a proxy.
                if (Api == null) {
                    // The base URL is read only here, so later changes to AppConstent.baseUrl do
                    // not affect the cached proxy.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(AppConstent.baseUrl)
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .client(httpClient.build())
                            .build();
                    Api = retrofit.create(APPApi.class);
                }
            }
            return Api;
        }
    }


}

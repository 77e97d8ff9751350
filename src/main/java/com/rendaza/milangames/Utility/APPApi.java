/*
 * Retrofit interface for the app's HTTP endpoints, each path resolved against the base URL that
 * ApiClient supplies. Most calls POST a Gson JsonObject body and return the raw JsonObject reply,
 * so callers build request fields and parse responses themselves. The chat calls differ: messages
 * are paged through GET query parameters, and the file and payment-slip uploads are multipart.
 * Each method returns an unstarted Call that the caller must enqueue or execute.
 */
package com.rendaza.milangames.Utility;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APPApi {

    /**
     * Query parameters are appended to the relative path, and paths without a leading slash keep
     * the base path. For example, a base ending in "/MADMIN/" yields
     * ".../MADMIN/api/chat/messages?app_key=..&user_id=..&page=2&limit=20".
     */
    @GET("api/chat/messages")
    Call<JsonObject> getMessages(
            @Query("app_key") String appKey,
            @Query("user_id") String userId,
            @Query("page") int page,
            @Query("limit") int limit
    );

    @Multipart
    @POST("api/chat/upload")
    Call<JsonObject> uploadFile(@Part("app_key") RequestBody appKey,@Part("user_id") RequestBody userId,@Part("message") RequestBody message,@Part MultipartBody.Part file );

    /**
     * The JsonObject body is serialized by the Gson converter registered in ApiClient, so the
     * caller's property names become the request's JSON keys.
     */
    @POST("api/chat/send-message")
    Call<JsonObject> sendMessage(@Body JsonObject obj);

    @POST("api/chat/mark-seen")
    Call<JsonObject> markSeen(@Body JsonObject obj);


    /**
     * Registration, mobile checks, OTP and password calls share one shape: the caller's JsonObject
     * goes out unchanged and the reply comes back as a JsonObject.
     */
    @POST("api-user-registration")
    Call<JsonObject> signIn(@Body JsonObject jsonObject);

    @POST("api-check-mobile")
    Call<JsonObject> checkMobile(@Body JsonObject jsonObject);

    @POST("api-forget-check-mobile")
    Call<JsonObject> getOtp(@Body JsonObject jsonObject);

    @POST("api-forgot-password")
    Call<JsonObject> changePassword(@Body JsonObject jsonObject);

    @POST("api-user-login")
    Call<JsonObject> login(@Body JsonObject jsonObject);

    @POST("api-resend-otp")
    Call<JsonObject> resendOtp(@Body JsonObject jsonObject);

    @POST("api-get-slider-images")
    Call<JsonObject> apigetsliderimages(@Body JsonObject jsonObject);

    @POST("api-get-profile")
    Call<JsonObject> apigetprofile(@Body JsonObject jsonObject);

    @POST("api-profile-update")
    Call<JsonObject> apiprofileupdate(@Body JsonObject jsonObject);

    @POST("api-get-dashboard-data")
    Call<JsonObject> apigetdashboarddata(@Body JsonObject jsonObject);

    /**
     * Payment order creation uses two differently styled paths, but both resolve relative to the
     * same base URL.
     */
    @POST("razorpay-create_payment")
    Call<JsonObject> apicreatepaymentorder(@Body JsonObject jsonObject);

    @POST("PayuPayment/create_order")
    Call<JsonObject> apicreatepayu_paymentorder(@Body JsonObject jsonObject);

    @POST("api-get-notice")
    Call<JsonObject> apigetnotice(@Body JsonObject jsonObject);

    @POST("api-get-notification")
    Call<JsonObject> apigetnotification(@Body JsonObject jsonObject);

    @POST("api-get-current-date")
    Call<JsonObject> apigetcurrentdate(@Body JsonObject jsonObject);

    @POST("api-admin-bank-details")
    Call<JsonObject> apiadminbankdetails(@Body JsonObject jsonObject);

    @POST("api-admin-bank-details_new")
    Call<JsonObject> apiadminbankdetailsnew(@Body JsonObject jsonObject);


    /**
     * Unlike uploadFile, the image part comes first here; the parameter order only sets the order
     * of parts in the request.
     */
    @Multipart
    @POST("api-fund-payment-slip-upload")
    Call<JsonObject> editfundpayment(
            @Part MultipartBody.Part image,
            @Part("app_key") RequestBody app_key,
            @Part("fund_request_id") RequestBody fund_request_id
    );


    /**
     * History and statement endpoints: any paging or filter fields must be placed in the JSON
     * body, because these methods take no query parameters.
     */
    @POST("api-wallet-transaction-history")
    Call<JsonObject> apiwallettransactionhistory(@Body JsonObject jsonObject);

    @POST("api-get-statement")
    Call<JsonObject> apigetstatement(@Body JsonObject jsonObject);

    @POST("api-bid-history-data")
    Call<JsonObject> apibidhistorydata(@Body JsonObject jsonObject);

    @POST("api-wining-history-data")
    Call<JsonObject> apiwininghistorydata(@Body JsonObject jsonObject);

    @POST("api-user-payment-method-list")
    Call<JsonObject> apiuserpaymentmethodlist(@Body JsonObject jsonObject);

    @POST("api-get-user-payment-details")
    Call<JsonObject> apigetuserpaymentdetails(@Body JsonObject jsonObject);

    @POST("api-add-user-upi-details")
    Call<JsonObject> apiadduserupidetails(@Body JsonObject jsonObject);

    @POST("api-add-user-bank-details")
    Call<JsonObject> apiadduserbankdetails(@Body JsonObject jsonObject);

    @POST("api-user-transfer-wallet-balance")
    Call<JsonObject> apiusertransferwalletbalance(@Body JsonObject jsonObject);

    @POST("api-fund-request-add")
    Call<JsonObject> apifundrequestadd(@Body JsonObject jsonObject);

    @POST("api-last-fund-request-detail")
    Call<JsonObject> apilastfundrequestdetail(@Body JsonObject jsonObject);

    @POST("api-add-money-via-upi")
    Call<JsonObject> apiaddmoneyviaupi(@Body JsonObject jsonObject);

    @POST("api-user-withdraw-transaction-history")
    Call<JsonObject> apiuserwithdrawtransactionhistory(@Body JsonObject jsonObject);

    @POST("api-check-user-for-transfer-amt")
    Call<JsonObject> apicheckuserfortransferamt(@Body JsonObject jsonObject);

    @POST("api-change-password")
    Call<JsonObject> apichangepassword(@Body JsonObject jsonObject);

    @POST("api-get-contact-details")
    Call<JsonObject> apigetcontactdetails(@Body JsonObject jsonObject);

    @POST("api-submit-contact-us")
    Call<JsonObject> apisubmitcontactus(@Body JsonObject jsonObject);

    @POST("api-how-to-play")
    Call<JsonObject> apihowtoplay(@Body JsonObject jsonObject);

    @POST("api-how-to-play1")
    Call<JsonObject> apihowtoplay1(@Body JsonObject jsonObject);

    @POST("api-user-wallet-balance")
    Call<JsonObject> apiuserwalletbalance(@Body JsonObject jsonObject);

    @POST("api-check-game-status")
    Call<JsonObject> apicheckgamestatus(@Body JsonObject jsonObject);

    @POST("api-game-rates")
    Call<JsonObject> apigamerates(@Body JsonObject jsonObject);

    /**
     * Sends the notification player id stored by the app to the server.
     */
    @POST("api-update-onesignal_player_id")
    Call<JsonObject> apiupdateOnesinalid(@Body JsonObject jsonObject);

    @POST("api-submit-bid")
    Call<JsonObject> apisubmitbid(@Body JsonObject jsonObject);

    /**
     * Starline calls mirror the main game's status, rates, bid and history calls under separate
     * paths.
     */
    @POST("api-check-starline-game-status")
    Call<JsonObject> apicheckstarlinegamestatus(@Body JsonObject jsonObject);

    @POST("api-starline-game")
    Call<JsonObject> apistarlinegame(@Body JsonObject jsonObject);

    @POST("api-starline-game-rates")
    Call<JsonObject> apistarlinegamerates(@Body JsonObject jsonObject);

    @POST("api-starline-submit-bid")
    Call<JsonObject> apistarlinesubmitbid(@Body JsonObject jsonObject);

    @POST("api-starline-wining-history-data")
    Call<JsonObject> apistarlinewininghistorydata(@Body JsonObject jsonObject);

    @POST("api-starline-bid-history-data")
    Call<JsonObject> apistarlinebidhistorydata(@Body JsonObject jsonObject);

    @POST("api-roulette-wining-history-data")
    Call<JsonObject> apiroulettewininghistorydata(@Body JsonObject jsonObject);

    @POST("api-get-otp-status")
    Call<JsonObject> apiGetOtpStaus(@Body JsonObject jsonObject);

    /**
     * These two notification paths lack the "api-" prefix that the other POST paths use.
     */
    @POST("get_singleuser_notification")
    Call<JsonObject> apGetNotification(@Body JsonObject jsonObject);

    @POST("get_chat_notification_unseen_count")
    Call<JsonObject> apGetNotificationChatunseenCount(@Body JsonObject jsonObject);
}

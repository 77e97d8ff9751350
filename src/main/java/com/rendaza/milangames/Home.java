/*
 * Drives the main screen after login. init binds the drawer, bottom bar and home views, reads the
 * stored user id, name, mobile and player id from shared preferences, and starts the slider and
 * OneSignal requests through APPApi; onResume, which follows onCreate, sends the first dashboard
 * request. The dashboard response does most of the work: it fills the game list adapter, sets the
 * wallet and marquee text, shows or hides wallet and payment views by betting status, stores a few
 * values in preferences and public static fields, and can log the user out. The slider, dashboard
 * and unseen-count requests each keep their running Call in a field, so a newer request or
 * onDestroy cancels the older one. Failed slider and dashboard requests are retried with a growing
 * delay through one shared Handler.
 */
package com.rendaza.milangames;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Adapter.HomeMainAdapter;
import com.rendaza.milangames.Model.HomeModel;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.AppUpdateManager;
import com.rendaza.milangames.Utility.Utility;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered in init as the drawer NavigationView's item listener. The clickable drawer entries
 * are header views with their own click handlers, so the menu callback only closes the drawer.
 */
public class Home extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    TextView StarLineGame;

    DrawerLayout drawerLayout;
    APPApi appApi;
    TextView tvtitl,tvwallet,tvmyprofile,
            tvbidhistory,tvnotices,tvplay,tvnotification,tvrates,tvratespp,tvshare,tvchangepssword,marqueeText,tvwithdraw;
    TextView txt_name,txt_mobileNumber,tvlogout;
    TextView tvtextbank, tvtextwallet;
    TextView notificationcount,chatunseencount;
    View navHeader;
    NavigationView navView;
    LinearLayout lvstarline,lvwinning,timetable,lvaddmoney,lvwithdrawfunds,lvwalletsattement,lvprofile,
            lvwallet,lvtransferpoints,lvcontactus,lvequiery,lvbankdetails,lvpaytm,lvgooglepay,lvphonepe,lvwhatapp,lvmobile,lvbtn,addwalletlay,charts;
    RelativeLayout rlwallet,rlline,rlline1;
    RecyclerView rvfundhistory;
    Context context;
    /**
     * Opened once in init. apigetdashboarddata reads player_id and countdown through it, so init
     * must run before any dashboard request.
     */
    SharedPreferences prefs;
    ImageView imgNotices,imgRates,imgHistory,imgPlay, notificationicon,menuhome,imgnotificat
            ,imgglobal;
    SwipeRefreshLayout swipeToRefresh;
    /**
     * Mostly filled from the dashboard response. whatappnumber starts from preferences in init and
     * is later replaced by the response's mobile_no.
     */
    String userid,roulette_show_status,account_block_status,
            player_id,user_current_version,user_minimum_version,pop_status,messagebtn,mobile_no,
            whatappnumber,mobile,user_name,app_date
            ,link_btn_text,action_type,action_btn_text;
    /**
     * Created on the first successful dashboard response and reused after that.
     */
    HomeMainAdapter homeAdapter;
    /**
     * One progress dialog for the whole screen. init shows it at its end, and the dashboard and
     * slider callbacks dismiss it. It is also handed to HomeMainAdapter.
     */
    ProgressDialog pDialog;
    /**
     * Version name of the installed package, read in init. It stays null if the package lookup
     * throws.
     */
    String currentVersion;

    /**
     * The dashboard handler passes it the server's user_current_version, onResume forwards the
     * resume event, and onDestroy releases it.
     */
    private AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Created before init, because the dashboard callback calls it without a null check.
        appUpdateManager = new AppUpdateManager(this);
        init();

    }

    boolean exit = false;
    /**
     * Replaced from preferences on each successful dashboard response. It becomes null when no
     * countdown key was stored.
     */
    String countdown = "0";
    /**
     * Rows for the game list. Every successful dashboard response clears and refills this same
     * ArrayList; it is never swapped for a new one.
     */
    ArrayList<HomeModel> homeModel = new ArrayList<HomeModel>();
    String withdraw_status ="";
    /**
     * Mirrors the dashboard's betting_status. While it is "0", the add-wallet tap shows a Coming
     * Soon snackbar and the wallet and payment views are hidden. Any other value, including the
     * empty string before the first response, lets the tap open PointAddActivity.
     */
    public static String rvstatus="";

    public static String link="";
    public static String home_page_text="";
    /**
     * Static, so the last amount survives a recreated Home. onResume shows it at once, before the
     * new dashboard response arrives.
     */
    public static String wallet_amt;
    public static String transfer_point_status;
    /**
     * Text sent by the share entry. It stays empty until the dashboard responds, so an early share
     * sends an empty message.
     */
    public static String share_msg="";


    /**
     * Null until the dashboard responds. The rate entry returns early while it is null.
     */
    public static String app_link;


    /**
     * One handler for every delayed retry. It uses the looper of the thread that constructs the
     * activity, the main thread, so retried requests and their view updates start there. onDestroy
     * removes every pending callback in one call.
     */
    private final Handler startupRetryHandler = new Handler();
    /**
     * Latest slider, dashboard and unseen-count requests. Starting a new request cancels the
     * stored one, and onDestroy cancels all three.
     */
    private Call<JsonObject> sliderCall;
    private Call<JsonObject> dashboardCall;
    private Call<JsonObject> notificationCall;
    /**
     * Total attempts per chain, counting the first. A failure on attempt 1 or 2 schedules another
     * try; a failure on attempt 3 does not.
     */
    private static final int STARTUP_MAX_ATTEMPTS = 3;
    /**
     * Base delay, multiplied by the number of the attempt that failed: 1200 ms after attempt 1 and
     * 2400 ms after attempt 2. A chain that fails every time therefore waits about 3.6 seconds in
     * total.
     */
    private static final long STARTUP_RETRY_DELAY_MS = 1_200L;

    /**
     * Binds every view, wires all click listeners, loads the session from preferences, creates the
     * API client, and starts the slider and OneSignal requests. Drawer views are looked up on
     * navHeader and the rest on the activity layout. An id looked up in the wrong place returns
     * null, and the later setOnClickListener then throws.
     */
    private void init() {
        context = this;
        navView = findViewById(R.id.nav_view);
        // The drawer's entries sit inside header 0, so most drawer views below are looked up on
        // navHeader rather than on the activity.
        navHeader = navView.getHeaderView(0);


        lvphonepe = navHeader.findViewById(R.id.lvphonepe);
        lvaddmoney = navHeader.findViewById(R.id.lvaddmoney);
        lvwithdrawfunds = navHeader.findViewById(R.id.lvwithdrawfunds);
        lvwalletsattement = navHeader.findViewById(R.id.lvwalletsattement);
        lvtransferpoints = navHeader.findViewById(R.id.lvtransferpoints);
        lvwinning = navHeader.findViewById(R.id.lvwinning);
        tvtextbank = navHeader.findViewById(R.id.tvtextbank);
        tvtextwallet = navHeader.findViewById(R.id.tvtextwallet);
        rlline = navHeader.findViewById(R.id.rlline);
        rlline1 = navHeader.findViewById(R.id.rlline1);
        drawerLayout = findViewById(R.id.drawer_layout);

        tvtitl = findViewById(R.id.tvtitl);
        tvwallet = findViewById(R.id.tvwallet);

        StarLineGame = findViewById(R.id.StarLineGame);

        timetable = navHeader.findViewById(R.id.timetable);
        charts = navHeader.findViewById(R.id.timetable);

        marqueeText = findViewById(R.id.marqueeText);
        menuhome = findViewById(R.id.menuhome);
        imgnotificat = findViewById(R.id.imgnotificat);
        tvchangepssword = navHeader.findViewById(R.id.tvchangepssword);
        tvplay = navHeader.findViewById(R.id.tvplay);
        tvnotices = navHeader.findViewById(R.id.tvnotices);
        tvnotification = navHeader.findViewById(R.id.tvnotification);
        tvrates = navHeader.findViewById(R.id.tvrates);
        tvratespp = navHeader.findViewById(R.id.tvratespp);
        tvshare = navHeader.findViewById(R.id.tvshare);
        tvmyprofile = navHeader.findViewById(R.id.tvprofile);
        tvbidhistory = navHeader.findViewById(R.id.tvHistory);
        lvcontactus = navHeader.findViewById(R.id.lvcontactus);
        lvmobile = findViewById(R.id.lvmobile);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        lvwhatapp = findViewById(R.id.lvwhatapp);
        tvwithdraw = findViewById(R.id.tvwithdraw);
        rlwallet = findViewById(R.id.rlwallet);
        notificationicon = findViewById(R.id.notificationicon);
        notificationcount = findViewById(R.id.notificationcount);
        chatunseencount = findViewById(R.id.chatunseencount);

        lvbtn = findViewById(R.id.lvbtn);
        lvstarline = findViewById(R.id.lvstarline);
        addwalletlay = findViewById(R.id.addwalletlay);
        txt_name = navHeader.findViewById(R.id.txt_name);
        txt_mobileNumber = navHeader.findViewById(R.id.txt_mobileNumber);
        tvlogout = navHeader.findViewById(R.id.tvlogout);
        lvequiery = navHeader.findViewById(R.id.lvequiery);
        imgNotices = navHeader.findViewById(R.id.imgNotices);
        imgRates = navHeader.findViewById(R.id.imgRates);
        imgHistory = navHeader.findViewById(R.id.imgHistory);
        imgPlay = navHeader.findViewById(R.id.imgPlay);
        lvprofile = navHeader.findViewById(R.id.lvprofile);
        lvwallet = navHeader.findViewById(R.id.lvwallet);
        lvbankdetails = navHeader.findViewById(R.id.lvbankdetails);
        lvpaytm = navHeader.findViewById(R.id.lvpaytm);
        lvgooglepay = navHeader.findViewById(R.id.lvgooglepay);

        rvfundhistory = findViewById(R.id.rvfundhistory);

        // Bottom Navigation
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        // The selection is set before the listener below is attached, so marking the home item
        // here does not run the dashboard refresh branch.
        bottomNavigation.setSelectedItemId(R.id.nav_home); // default selected item

        // Every tab except home opens another screen; the home tab reloads the dashboard in place.
        // Returning true keeps the tapped item shown as selected.
        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The "screen" extra with value "1" is also sent by the drawer's wallet, winning
                // and rates entries.
                if(item.getItemId() == R.id.nav_bids){                        Intent intent = new Intent(Home.this, BithistoryStar.class);
                    intent.putExtra("screen", "1");
                    startActivity(intent);
                } else if(item.getItemId() == R.id.nav_passbook){                        Intent intent = new Intent(Home.this, DepositHistory.class);
                    startActivity(intent);
                } else if(item.getItemId() == R.id.nav_funds){
                    Intent intent = new Intent(Home.this, FundsActivity.class);
                    startActivity(intent);
                } else if(item.getItemId() == R.id.nav_support){                        Intent intent = new Intent(Home.this, ChatActivity.class);
                    startActivity(intent);
                } else  if (item.getItemId() == R.id.nav_home) {
                    // The home tab shows the spinner and reloads only the dashboard. Unlike pull
                    // to refresh, it does not refresh the unseen counts.
                    swipeToRefresh.setRefreshing(true);
                    JsonObject postParam = new JsonObject();
                    postParam.addProperty("app_key", AppConstent.APPKeyCode);
                    postParam.addProperty("user_id", userid);
                    postParam.addProperty("player_id", player_id);
                    apigetdashboarddata(postParam);
                }
                return true;
            }
        });


        // The menu button toggles the drawer, so a second tap closes it.
        menuhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isOpen()){
                    drawerLayout.close();
                }else {
                    drawerLayout.open();
                }
            }
        });


        lvaddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, PointAddActivity.class);
                startActivity(intent);
            }
        });

        lvwithdrawfunds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Withdrawpoint.class);
                startActivity(intent);

            }
        });
        charts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, TimeTableActivity.class);
                startActivity(intent);
            }
        });

        timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, TimeTableActivity.class);
                startActivity(intent);
            }
        });
        lvstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Withdrawpoint.class);
                startActivity(intent);
            }
        });
        // Gated by the betting status from the last dashboard response. With rvstatus "0" it shows
        // a red Coming Soon snackbar on the drawer layout; otherwise it opens the add-points
        // screen.
        addwalletlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rvstatus.equals("0")){
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }else {
                    Intent intent = new Intent(Home.this, PointAddActivity.class);
                    startActivity(intent);
                }

            }
        });

        lvwalletsattement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, DepositHistory.class);
                startActivity(intent);
            }
        });

        StarLineGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, StarlineGame.class);
                startActivity(intent);
            }
        });
        lvwinning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Winhistorystar.class);
                intent.putExtra("screen","1");
                startActivity(intent);
            }
        });

        lvwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, BithistoryStar.class);
                intent.putExtra("screen", "1");
                startActivity(intent);
            }
        });

        lvbankdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, PBankDetail.class);
                startActivity(intent);
            }
        });

        // The three UPI entries open the same UpiPayment screen. They differ only in the upi_type
        // extra, "1", "2" or "3", whose meaning UpiPayment decides.
        lvpaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, UpiPayment.class);
                intent.putExtra("upi_type", "1");
                startActivity(intent);
            }
        });

        lvgooglepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, UpiPayment.class);
                intent.putExtra("upi_type", "2");
                startActivity(intent);
            }
        });

        lvphonepe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, UpiPayment.class);
                intent.putExtra("upi_type", "3");
                startActivity(intent);
            }
        });
        

        // Logout asks for confirmation first. Yes removes the session keys, opens the login
        // screen, finishes Home and logs out of OneSignal. No cancels the dialog.
        tvlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Home.this);
                builder1.setMessage(R.string.logoutdailog);
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Same preferences file used throughout this class. Removing
                                // userid drops the session. player_id is removed too, so the next
                                // Home start saves its default id again.
                                SharedPreferences prefs = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.remove("userid");
                                editor.remove("player_id");
                                editor.remove("profile_pic");
                                editor.remove("pinenter");
                                editor.apply();
                                Intent intent = new Intent(Home.this, LoginAppActivity.class);
                                startActivity(intent);
                                finish();
                                OneSignal.logout();

                            }
                        });
                builder1.setNegativeButton(
                        R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
                // The negative button is fetched after show(), once the dialog's buttons have been
                // created, and its text is tinted there.
                Button neButton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                neButton.setTextColor(Color.parseColor("#88000000"));

            }
        });

        lvprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Profile.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        notificationicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, NotificationActivity.class);
                startActivity(intent);
            }
        });

        // ACTION_SEND with text/plain lets the system choose the receiving app. The text is
        // share_msg from the last dashboard response.
        tvshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,share_msg);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        // app_link comes from the dashboard response. Before the first response it is null and the
        // tap does nothing.
        tvratespp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (app_link == null) return;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(app_link));
                startActivity(i);
            }
        });

        lvcontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, ContactusActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });


        tvrates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Gamerates.class);
                intent.putExtra("screen", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        imgNotices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        tvchangepssword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, ChangePossword.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

//        All Preferences
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        // Preferences and the API client created just below must both exist before the slider
        // request at the end of init and the dashboard request in onResume. userid, user_name and
        // mobile are null when nothing was stored.
        prefs = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        user_name = prefs.getString("user_name", null);
        mobile = prefs.getString("mobile", null);
        whatappnumber = prefs.getString("whatappnumber", null);
//         Api Initialization
        appApi = ApiClient.getClient();

        // Set NavigationView Header

        txt_name.setText(user_name);
        txt_mobileNumber.setText(mobile);


        // Game rows are stacked vertically. setHasFixedSize tells the RecyclerView that changes to
        // its content do not change its own size.
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // A NameNotFoundException is only logged, which leaves currentVersion null.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        lvwhatapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatappcall();
            }
        });

        // Blinks the chat shortcut between 30% and full opacity, 700 ms each way, with no end.
        // Tapping the shortcut clears the animation.
        AlphaAnimation blink = new AlphaAnimation(0.3f, 1);
        blink.setDuration(700);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);

        lvmobile.startAnimation(blink);
        lvmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, ChatActivity.class);
                startActivity(intent);
                lvmobile.clearAnimation();
            }
        });



        // Every creation of Home clears the pinenter flag, the same key that logout and account
        // blocking remove.
        SharedPreferences sharedpreferences = getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.remove("pinenter");
        editor.apply();

        drawerLayout.setBackground(ContextCompat.getDrawable(this, R.color.white));
        // Must be created before apigetsliderimages below, which clears and fills this list.
        imagelist = new ArrayList<>();

//        this is for one signal Id
        player_id = prefs.getString("player_id", null);

        // When no player id was stored, a fixed id is used and saved. Later reads of player_id,
        // including the check in apigetdashboarddata, then find a value.
        if (player_id == null) {
           player_id = "playerid123123";

            SharedPreferences prefs = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = prefs.edit();
            editor1.putString("player_id", player_id);
            editor1.apply();
        }

        // Pull to refresh reloads both the dashboard and the unseen badges. The dashboard
        // callbacks stop the spinner; this handler does not.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(true);
                JsonObject postParam = new JsonObject();
                postParam.addProperty("app_key", AppConstent.APPKeyCode);
                postParam.addProperty("user_id", userid);
                postParam.addProperty("player_id", player_id);
                apigetdashboarddata(postParam);
                apiGetNotificationUnseenCount();
                pDialog.dismiss();
            }
        });

        // First slider attempt. The attempt number sets both the retry delay and the retry limit.
        apigetsliderimages(this,1);

        JsonObject postParam = new JsonObject();
        postParam.addProperty("app_key", AppConstent.APPKeyCode);
        postParam.addProperty("user_id", userid);
        postParam.addProperty("player_id", player_id);
        // Stays visible until a dashboard or slider callback dismisses it. Normally that is the
        // dashboard request sent by onResume, which runs after onCreate.
        pDialog.show();
        navView.setNavigationItemSelectedListener(this);

        // Read the OneSignal push subscription id and send it to the server
        String playerId = OneSignal.getUser().getPushSubscription().getId();
        System.out.println("++++++player " + playerId);
        // apiUpdateOneSignalPlayerId sends no request when the subscription id is null or empty.
        apiUpdateOneSignalPlayerId(playerId);
    }

    /**
     * Request code 101 matches the permission request in callPhoneNumber. If the first permission
     * was granted, the call is placed again; otherwise nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhoneNumber();
        }
    }

    /**
     * Runs after onCreate and on every return to Home. It notifies the update manager, restarts
     * the dashboard chain at attempt 1, shows the last cached wallet amount at once, and refreshes
     * the unseen badges.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        if (appUpdateManager != null) {
            appUpdateManager.onResume();
        }
        
        JsonObject postParam = new JsonObject();
        postParam.addProperty("app_key", AppConstent.APPKeyCode);
        postParam.addProperty("user_id", userid);
        postParam.addProperty("player_id", player_id);
        // Starting this request cancels a dashboard request still running from an earlier resume
        // or refresh.
        apigetdashboarddata(postParam, 1);
        if (wallet_amt != null)
            tvwallet.setText(wallet_amt);
        
        // Update notification count when user returns to activity
        apiGetNotificationUnseenCount();
    }


    /**
     * Opens a WhatsApp chat with whatappnumber. getPackageInfo throws NameNotFoundException when
     * the WhatsApp package is absent; the intent is then skipped and a toast is shown instead.
     */
    public void whatappcall() {
        String url = "https://api.whatsapp.com/send?phone=" + whatappnumber;
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Places a direct call to whatappnumber. Without CALL_PHONE it requests the permission under
     * code 101 and returns. After a grant, onRequestPermissionsResult calls this again, and the
     * check then passes.
     */
    public void callPhoneNumber() {
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                return;
            }
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + whatappnumber));
            startActivity(callIntent);

        } catch (Exception ex) {
            // Any exception from the permission check or the call intent is only logged.
            ex.printStackTrace();
        }
    }


    /**
     * Slider image URLs. apigetsliderimages fills the list and setupViews reads it.
     */
    ArrayList<String> imagelist;

    /**
     * Turns every collected URL into a SlideModel scaled with FIT and replaces the slider's whole
     * list. It is called only after a successful response with at least one slide.
     */
    private void setupViews() {
        ImageSlider sliderView = findViewById(R.id.home_image_slider);
        List<SlideModel> imageList = new ArrayList<>();
        for (String imageUrl: imagelist) {
            imageList.add(new SlideModel(imageUrl, ScaleTypes.FIT));
        }
        sliderView.setImageList(imageList);
    }

    /**
     * Loads the slider URLs and shows them. The list is cleared before sending, so URLs from an
     * earlier call never mix with new ones. The view argument is only passed along to the retry.
     */
    private void apigetsliderimages(Home view, int attempt) {
        JsonObject postParams = new JsonObject();
        postParams.addProperty("app_key", AppConstent.APPKeyCode);
        imagelist.clear();
        if (sliderCall != null) {
            sliderCall.cancel();
        }
        sliderCall = appApi.apigetsliderimages(postParams);
        sliderCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is parsed again with org.json. sliderdata is read before
                        // status is checked, so a response without that key throws, and the
                        // exception is only logged, whatever the status.
                        JSONObject object = new JSONObject(response.body().toString());
                        String status = object.getString("status");
                        JSONArray jsonArray1 = object.getJSONArray("sliderdata");
                        // Slides are replaced only when status is "true" and there is at least one
                        // entry. Otherwise the slider keeps what it last showed.
                        if (status.equals("true")) {
                            if (jsonArray1.length() != 0) {
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject jobj = jsonArray1.getJSONObject(j);
                                    imagelist.add(jobj.getString("slider_image"));
                                    System.out.println("+++++" + jobj.getString("slider_image"));
                                }
                                setupViews();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    // Both error branches dismiss the progress dialog and show a red snackbar.
                    // Code 500 gets the internal-server text; any other non-success code gets the
                    // error404 text. These codes are never retried.
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Cancellation by a newer request or by onDestroy also arrives here. Returning
                // early keeps it from counting as a failure and starting a retry.
                if (call.isCanceled()) {
                    return;
                }
                // Retries only while the activity is alive. For example, if attempt 2 fails,
                // attempt 3 is posted 2400 ms later; if attempt 3 fails, the slider gives up
                // without a message.
                if (attempt < STARTUP_MAX_ATTEMPTS && !isFinishing() && !isDestroyed()) {
                    startupRetryHandler.postDelayed(() -> apigetsliderimages(view, attempt + 1), STARTUP_RETRY_DELAY_MS * attempt);
                }
            }
        });
    }

    /**
     * Used for user-triggered reloads; it always starts a new chain at attempt 1.
     */
    private void apigetdashboarddata(JsonObject postParams) {
        apigetdashboarddata(postParams, 1);
    }

    /**
     * Sends the dashboard request and applies its response to nearly the whole screen. An older
     * dashboard request still in flight is cancelled first.
     */
    private void apigetdashboarddata(JsonObject postParams, int attempt) {
        System.out.println("++++1  " +prefs.getString("player_id", ""));
        // Clears the field when preferences hold no player id. The request below sends the
        // postParams the caller already built.
        if (prefs.getString("player_id", null) == null) {
            player_id = "";
        }
        if (dashboardCall != null) {
            dashboardCall.cancel();
        }
        dashboardCall = appApi.apigetdashboarddata(postParams);
        dashboardCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // Every field is read with getString, which throws JSONException when a
                        // key is missing. The first missing key stops processing there, so later
                        // views are not updated, and the catch only stops the spinner and
                        // dismisses the dialog.
                        JSONObject jsob = new JSONObject(response.body().toString());
                        String status = jsob.getString("status");
                        if (status.equals("true")) {
                            roulette_show_status = jsob.getString("roulette_show_status");
                            account_block_status = jsob.getString("account_block_status");
                            user_current_version = jsob.getString("user_current_version");
                            user_minimum_version = jsob.getString("user_minimum_version");
                            pop_status = jsob.getString("pop_status");
                            messagebtn = jsob.getString("message");
                            link = jsob.getString("link");
                            app_date = jsob.getString("app_date");
                            wallet_amt = jsob.getString("wallet_amt");
                            transfer_point_status = jsob.getString("transfer_point_status");
                            mobile_no = jsob.getString("mobile_no");
                            rvstatus = jsob.getString("betting_status");
                            link_btn_text = jsob.getString("link_btn_text");
                            action_type = jsob.getString("action_type");
                            action_btn_text = jsob.getString("action_btn_text");
                            withdraw_status = jsob.getString("withdraw_status");
                            // whatappnumber takes the same mobile_no value, so the WhatsApp chat
                            // and the phone call both use the server's number. It is also saved to
                            // preferences below.
                            whatappnumber = jsob.getString("mobile_no");
                            share_msg = jsob.getString("share_msg");
                            app_link = jsob.getString("app_link");
//                                Check App Update Available
                            
                            appUpdateManager.checkForUpdate(user_current_version);
                            // countdown is null when the key was never stored. Only a stored "0"
                            // is changed, to "1", so the next successful response reads "1" and
                            // writes nothing. Null or any other value is left alone.
                            countdown = prefs.getString("countdown", null);
                            home_page_text = jsob.getString("home_page_text");
                            marqueeText.setText(home_page_text);
                            // Selecting the TextView lets its marquee-ellipsized text start
                            // scrolling.
                            marqueeText.setSelected(true);
                            if ("0".equals(countdown)) {
                                SharedPreferences prefs = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = prefs.edit();
                                editor1.putString("countdown", "1");
                                editor1.apply();
                            }
                            tvwallet.setText(wallet_amt);
                            swipeToRefresh.setRefreshing(false);
                            // Betting status "0" hides the wallet, payment, history and
                            // money-movement views in the drawer and on the home layout. Any other
                            // value shows them and also shows the rates and play items. The two
                            // separator lines are hidden in both branches.
                            if (rvstatus.equals("0")) {
                                lvtransferpoints.setVisibility(View.GONE);
                                lvwinning.setVisibility(View.GONE);
                                lvwallet.setVisibility(View.GONE);
                                tvtextbank.setVisibility(View.GONE);
                                tvtextwallet.setVisibility(View.GONE);
                                lvstarline.setVisibility(View.GONE);
                                addwalletlay.setVisibility(View.GONE);
                                rlwallet.setVisibility(View.GONE);
                                lvbankdetails.setVisibility(View.GONE);
                                lvpaytm.setVisibility(View.GONE);
                                lvgooglepay.setVisibility(View.GONE);
                                lvphonepe.setVisibility(View.GONE);
                                lvaddmoney.setVisibility(View.GONE);
                                lvwalletsattement.setVisibility(View.GONE);
                                lvwithdrawfunds.setVisibility(View.GONE);
                                rlline.setVisibility(View.GONE);
                                rlline1.setVisibility(View.GONE);
                            } else {
                                lvwallet.setVisibility(View.VISIBLE);
                                tvtextbank.setVisibility(View.VISIBLE);
                                tvtextwallet.setVisibility(View.VISIBLE);
                                lvstarline.setVisibility(View.VISIBLE);
                                addwalletlay.setVisibility(View.VISIBLE);
                                rlwallet.setVisibility(View.VISIBLE);
                                tvrates.setVisibility(View.VISIBLE);
                                imgRates.setVisibility(View.VISIBLE);
                                tvplay.setVisibility(View.VISIBLE);
                                lvbankdetails.setVisibility(View.VISIBLE);
                                lvpaytm.setVisibility(View.VISIBLE);
                                lvgooglepay.setVisibility(View.VISIBLE);
                                lvphonepe.setVisibility(View.VISIBLE);
                                lvaddmoney.setVisibility(View.VISIBLE);
                                lvwalletsattement.setVisibility(View.VISIBLE);
                                lvwithdrawfunds.setVisibility(View.VISIBLE);
                                lvtransferpoints.setVisibility(View.VISIBLE);
                                lvwinning.setVisibility(View.VISIBLE);
                                imgPlay.setVisibility(View.VISIBLE);
                                rlline.setVisibility(View.GONE);
                                rlline1.setVisibility(View.GONE);
                            }

                            // Stores withdraw_status and the server's number for later reads from
                            // this preferences file.
                            SharedPreferences prefs = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();

                            editor.putString("withdraw_status", withdraw_status);
                            editor.putString("whatappnumber", whatappnumber);
                            editor.apply();

                            // Rebuilds the game list from result in server order. Each item must
                            // carry all ten keys; otherwise parsing stops part way with a
                            // JSONException and keeps only the rows added so far.
                            JSONArray mainjsonArray = jsob.getJSONArray("result");
                            homeModel.clear();
                            for (int j = 0; j < mainjsonArray.length(); j++) {
                                JSONObject jobject = mainjsonArray.getJSONObject(j);
                                homeModel.add(new HomeModel(

                                        jobject.getString("game_id"),
                                        jobject.getString("game_name"),
                                        jobject.getString("game_name_hindi"),
                                        jobject.getString("open_time"),
                                        jobject.getString("close_time"),
                                        jobject.getString("msg"),
                                        jobject.getString("msg_status"),
                                        jobject.getString("open_result"),
                                        jobject.getString("close_result"),
                                        jobject.getString("web_chart_url")
                                ));
                            }

                            // The adapter is built once with this list, the betting status and the
                            // shared dialog. Later responses pass it the new status and notify a
                            // full data change instead of creating a new adapter.
                            if (homeAdapter == null) {
                                homeAdapter = new HomeMainAdapter(
                                        Home.this,
                                        homeModel,
                                        rvstatus,
                                        pDialog
                                );
                                rvfundhistory.setAdapter(homeAdapter);
                            } else {
                                homeAdapter.setBettingStatus(rvstatus);
                                homeAdapter.notifyDataSetChanged();
                            }



//                                CheckAccount Block

                            if(account_block_status.equals("0")) {
                                // An account_block_status of "0" logs the user out. userid,
                                // profile_pic and pinenter are removed, but player_id is kept;
                                // then the login screen opens and Home finishes.
                                SharedPreferences prefs1 = getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = prefs1.edit();
                                editor1.remove("userid");
                                editor1.remove("profile_pic");
                                editor1.remove("pinenter");
                                editor1.apply();

                                Intent intent = new Intent(context, LoginAppActivity.class);
                                context.startActivity(intent);
                                finish();
                            }
                            // Reached after every successful, fully parsed response, including the
                            // blocked-account case.
                            pDialog.dismiss();

                        } else {
                            // A status other than "true" leaves the screen unchanged apart from
                            // stopping the spinner and dismissing the dialog.
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // A non-success HTTP code stops the spinner and shows the same red snackbars
                    // as the slider request. It is not retried.
                    swipeToRefresh.setRefreshing(false);
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();

                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Cancellation by a newer request or by onDestroy also arrives here. It must not
                // stop the spinner or schedule a retry, because the newer request now owns both.
                if (call.isCanceled()) {
                    return;
                }
                swipeToRefresh.setRefreshing(false);
                // Same retry schedule as the slider. After the third failure the user gets a
                // snackbar that stays until dismissed; its Retry action starts a new chain at
                // attempt 1, allowing up to three more tries.
                if (attempt < STARTUP_MAX_ATTEMPTS && !isFinishing() && !isDestroyed()) {
                    startupRetryHandler.postDelayed(() -> apigetdashboarddata(postParams, attempt + 1), STARTUP_RETRY_DELAY_MS * attempt);
                } else {
                    Snackbar snackbar = Snackbar.make(drawerLayout, R.string.serverError, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.retry, view -> apigetdashboarddata(postParams, 1));
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                    pDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending retries are removed before the calls are cancelled, so no delayed lambda can
        // start a request on a destroyed activity. The slider and dashboard onFailure handlers
        // then see isCanceled and return early.
        startupRetryHandler.removeCallbacksAndMessages(null);
        if (dashboardCall != null) {
            dashboardCall.cancel();
        }
        if (sliderCall != null) {
            sliderCall.cancel();
        }
        if (notificationCall != null) {
            notificationCall.cancel();
        }
        if (appUpdateManager != null) {
            appUpdateManager.release();
        }
        super.onDestroy();
    }

    /**
     * Drawer menu selections only close the drawer. Returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back never closes Home directly; it always goes through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. No dismisses it; yes calls
     * finishAffinity, which finishes this activity and the ones below it in the task that share
     * its affinity.
     */
    private void showExitDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialoge);
        dialog.setCancelable(false);

        // Widens the window to full width and makes it transparent, so the layout's own background
        // gives the dialog its shape.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Button noButton = dialog.findViewById(R.id.no);
        Button yesButton = dialog.findViewById(R.id.yes);

        noButton.setOnClickListener(v -> dialog.dismiss());
        yesButton.setOnClickListener(v -> finishAffinity());

        dialog.show();
    }

    /**
     * Sends the OneSignal subscription id to the server.
     */
    private void apiUpdateOneSignalPlayerId(String onesignalPlayerId) {
        // Validate player ID before making API call
        if (onesignalPlayerId == null || onesignalPlayerId.isEmpty()) {
            return;
        }

        JsonObject postParam = new JsonObject();
        postParam.addProperty("app_key", AppConstent.APPKeyCode);
        postParam.addProperty("user_id", userid);
        postParam.addProperty("onesignal_player_id", onesignalPlayerId);
        // Sent once and not stored, so nothing can cancel it. Its result is only logged, and a
        // failure is not retried or shown on screen.
        Call<JsonObject> call = appApi.apiupdateOnesinalid(postParam);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsob = new JSONObject(response.body().toString());
                        Log.d("TAG", "playerid update: " + jsob.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG", "playerid update failed: " + t.getMessage());
            }

        });
    }
    /**
     * Fetches the notification and chat unseen counts and shows each one as a badge. It is not
     * retried; a failure, including cancellation by a newer request, is only logged.
     */
    private void apiGetNotificationUnseenCount() {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("app_key", AppConstent.APPKeyCode);
        postParam.addProperty("user_id", userid);
        if (notificationCall != null) {
            notificationCall.cancel();
        }
        notificationCall = appApi.apGetNotificationChatunseenCount(postParam);
        notificationCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsob = new JSONObject(response.body().toString());
                        // Here status is read as a JSON boolean, unlike the string comparisons in
                        // the other responses.
                        boolean status = jsob.getBoolean("status");
                        if (status) {
                            int unseenCount = jsob.getInt("unseen_count");
                            int chat_unseen_count = jsob.getInt("chat_unseen_count");
                            // A count of zero or less hides its badge. A positive count is shown
                            // as text, so a count of 3 shows "3".
                            if (unseenCount > 0) {
                                notificationcount.setVisibility(View.VISIBLE);
                                notificationcount.setText(String.valueOf(unseenCount));
                            } else {
                                notificationcount.setVisibility(View.GONE);
                            }
                            if (chat_unseen_count > 0) {
                                chatunseencount.setVisibility(View.VISIBLE);
                                chatunseencount.setText(String.valueOf(chat_unseen_count));
                            } else {
                                chatunseencount.setVisibility(View.GONE);
                            }
                        } else {
                            // With a false status only the chat badge is hidden; the notification
                            // badge keeps its last state.
                            chatunseencount.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });
    }

}

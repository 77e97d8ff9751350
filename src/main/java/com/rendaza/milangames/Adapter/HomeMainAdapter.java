/*
 * Binds a list of HomeModel market rows into `homelist` item views for a RecyclerView. Each row
 * shows open and close times, a game name, a running or closed indicator and a masked result
 * string. The locale is read from LocaleManager whenever a view holder is created and decides
 * which text fields are used. The `rvstatus` string gates both the status widgets and all three
 * click handlers, with "0" turning taps into no-ops. Row or play-icon taps open Dashboard for a
 * running market or vibrate and shake the row for a closed one, and the chart icon opens
 * WebViewActivity.
 */
package com.rendaza.milangames.Adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendaza.milangames.Dashboard;
import com.rendaza.milangames.Model.HomeModel;
import com.rendaza.milangames.R;
import com.rendaza.milangames.Utility.LocaleManager;
import com.rendaza.milangames.WebViewActivity;

import java.util.ArrayList;
import java.util.Locale;

public class HomeMainAdapter extends RecyclerView.Adapter<HomeMainAdapter.MyViewHolder> {

    private final ArrayList<HomeModel> categorylist;
    private final Context context;
    /**
     * Assigned in onCreateViewHolder, which RecyclerView always calls before the first
     * onBindViewHolder, so it is set by the time binding reads it.
     */
    Locale locale;
    /**
     * "0" hides the status text (and, in English, the play icon) and makes every click handler do
     * nothing; any other value enables them. Handlers read this field at tap time, so a change
     * through setBettingStatus affects taps on rows already on screen, while visibility changes
     * only on the next bind.
     */
    String rvstatus;
    ProgressDialog pDialog;

    /**
     * The list is stored by reference, so changes the caller makes to it are what later binds and
     * getItemCount see.
     */
    public HomeMainAdapter(Context activity, ArrayList<HomeModel> categorylist, String rvstatus,  ProgressDialog pDialog) {
        this.categorylist = categorylist;
        this.rvstatus = rvstatus;
        this.context = activity;
        this.pDialog = pDialog;
    }


    /**
     * Caches the item's child views once per inflated layout so that each bind does no view
     * lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView opentime, closetime,tvstar3,tvstar4,tvstar6,tvstar7,tvstar8,tvstar,tvstar1,tvstar2,tvstar9,tvstar5,txttitle,txtmktstts;
        public ImageView btnplimg,imgchart;
        LinearLayout linerback;
        public MyViewHolder(View view) {
            super(view);
            opentime = view.findViewById( R.id.opentime);
            closetime =  view.findViewById( R.id.closetime);
            btnplimg =  view.findViewById(R.id.btnplimg);
            txttitle = view.findViewById(R.id.txttitle);
            txtmktstts = view.findViewById(R.id.txtmktstts);
            linerback = view.findViewById(R.id.linerback);
            imgchart = view.findViewById(R.id.imgchart);

            tvstar3 = view.findViewById( R.id.tvstar3);
            tvstar4 =  view.findViewById( R.id.tvstar4);
            tvstar6 = view.findViewById( R.id.tvstar6);
            tvstar7 = view.findViewById( R.id.tvstar7);
            tvstar8 = view.findViewById( R.id.tvstar8);
            tvstar = view.findViewById( R.id.tvstar);
            tvstar1 = view.findViewById( R.id.tvstar1);
            tvstar2 = view.findViewById( R.id.tvstar2);
            tvstar9 = view.findViewById( R.id.tvstar9);
            tvstar5 = view.findViewById( R.id.tvstar5);

        }
    }

    /**
     * No notify call is made, so rows already bound keep their current visibility until they are
     * rebound.
     */
    public void setBettingStatus(String bettingStatus) {
        rvstatus = bettingStatus;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homelist, parent, false);


        // Refreshed on every holder creation, so the shared field follows the language current at
        // the most recent creation.
        locale = LocaleManager.getLocale(context.getResources());

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // English shows raw times and fixed English status text; other languages prefix the times
        // with localized labels and use the other name field.
        if (locale.getLanguage().equals("en")){
            holder.opentime.setText(categorylist.get(position).getOpen_time());
            holder.closetime.setText((categorylist.get(position).getClose_time()));

            // When betting is enabled, msg_status "1" selects the running text and play image, and
            // any other value selects the closed text and cross image.
            if (rvstatus.equals("0")){
                holder.txtmktstts.setVisibility(View.INVISIBLE);
                holder.btnplimg.setVisibility(View.INVISIBLE);
            }else {
                holder.btnplimg.setVisibility(View.VISIBLE);
                if (categorylist.get(position).getMsg_status().equals("1")){
                    holder.txtmktstts.setVisibility(View.VISIBLE);
                    holder.txtmktstts.setText("MARKET RUNNING");
                    holder.btnplimg.setImageResource(R.drawable.play);
                }else {
                    holder.txtmktstts.setVisibility(View.VISIBLE);
                    holder.txtmktstts.setText("MARKET CLOSE");
                    holder.btnplimg.setImageResource(R.drawable.cross);
                }

            }

            holder.txttitle.setText(categorylist.get(position).getGame_name());
        } else {
            holder.opentime.setText(holder.opentime.getResources().getText(R.string.orpntime)+" "+categorylist.get(position).getOpen_time());
            holder.closetime.setText((holder.opentime.getResources().getText(R.string.colosetime)+" " +categorylist.get(position).getClose_time()));

            // Only the status text's visibility changes here; its text and the play image are left
            // as they are.
            if (rvstatus.equals("0")){
                holder.txtmktstts.setVisibility(View.INVISIBLE);

            }else {
                holder.txtmktstts.setVisibility(View.VISIBLE);
            }

            holder.txttitle.setText(categorylist.get(position).getGame_name_hindi());
        }


        // Applies to both language branches: status text is green or red, and the play icon is
        // enabled only for a running market. A disabled view does not deliver clicks, so
        // closed-market feedback comes from the row tap.
        if (categorylist.get(position).getMsg_status().equals("1")){

            holder.btnplimg.setEnabled(true);
            holder.txtmktstts.setTextColor(holder.btnplimg.getResources().getColor(R.color.greenhome));
        }else {
            holder.btnplimg.setEnabled(false);
            holder.txtmktstts.setTextColor(holder.btnplimg.getResources().getColor(R.color.homered));

        }

        // The mask "***-**-***" is split into an open half "***-*" and a close half "*-***". Each
        // known result replaces its half, so an open result of "abc-d" with no close result shows
        // "abc-d*-***".
        if ((categorylist.get(position).getOpen_result().equals(""))&&(categorylist.get(position).getClose_result().equals(""))){
            holder.tvstar.setText("***-**-***");
        }else {
            if ((!categorylist.get(position).getOpen_result().equals(""))&&(!categorylist.get(position).getClose_result().equals(""))){
                holder.tvstar.setText(categorylist.get(position).getOpen_result()+categorylist.get(position).getClose_result());
            }
            else {
                if ((!categorylist.get(position).getOpen_result().equals(""))){
                    holder.tvstar.setText(categorylist.get(position).getOpen_result()+"*-***");
                }
                else {
                    holder.tvstar.setText("***-*"+categorylist.get(position).getClose_result());
                }
            }
        }


        // Listeners are recreated on every bind and capture the bind-time position, so a tap acts
        // on the item this holder showed when it was last bound.
        holder.linerback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (!rvstatus.equals("0")){
                    if (categorylist.get(position).getMsg_status().equals("1")) {
                        Intent intent = new Intent(context, Dashboard.class);
                        intent.putExtra("id",categorylist.get(position).getGame_id());
                        intent.putExtra("title",categorylist.get(position).getGame_name());
                        context.startActivity(intent);
                    }else {
                        // A closed market gives a 500 ms one-shot vibration plus the shake
                        // animation instead of navigation.
                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        // Vibrate for 500 milliseconds
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));

                        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                        holder.linerback.startAnimation(shake); // starts animation
                    }
                }
            }
        });

        // Mirrors the row handler, so both targets launch the same Dashboard extras, "id" and the
        // English "title".
        holder.btnplimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!rvstatus.equals("0")){
                    if (categorylist.get(position).getMsg_status().equals("1")) {
                        Intent intent = new Intent(context, Dashboard.class);
                        intent.putExtra("id",categorylist.get(position).getGame_id());
                        intent.putExtra("title",categorylist.get(position).getGame_name());
                        context.startActivity(intent);
                    }else {
                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        // Vibrate for 500 milliseconds
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));

                        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                        holder.linerback.startAnimation(shake); // starts animation
                    }
                }
            }
        });

        // The chart opens whenever betting is enabled, regardless of msg_status, with the chart
        // URL passed under the "id" extra.
        holder.imgchart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!rvstatus.equals("0")){
                    System.out.println("++++chart "+categorylist.get(position).getWeb_chart_url());
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("id",categorylist.get(position).getWeb_chart_url());
                    context.startActivity(intent);
                }
            }
        });




    }


    @Override
    public int getItemCount() {
        return categorylist.size();
    }


}

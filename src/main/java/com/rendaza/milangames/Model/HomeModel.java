/*
 * Holds one market's dashboard fields as strings that are set once through the constructor and
 * read through getters. The constructor takes the ten values in the same order as the field list.
 */
package com.rendaza.milangames.Model;

/**
 * One market row of the dashboard data, as Home reads it and HomeMainAdapter shows it.
 */
public class HomeModel {

    /**
     * Every field is final, so a changed market needs a new instance.
     */
    private final String game_id, game_name, game_name_hindi, open_time, close_time, msg, msg_status,
            open_result, close_result, web_chart_url;

    /**
     * All ten arguments are positional Strings of one type, so a swapped pair still compiles;
     * callers must keep this order.
     */
    public HomeModel(String game_id, String game_name, String game_name_hindi, String open_time, String close_time,
                     String msg, String msg_status, String open_result, String close_result, String web_chart_url) {
        this.game_id = game_id;
        this.game_name = game_name;
        this.game_name_hindi = game_name_hindi;
        this.open_time = open_time;
        this.close_time = close_time;
        this.msg = msg;
        this.msg_status = msg_status;
        this.open_result = open_result;
        this.close_result = close_result;
        this.web_chart_url = web_chart_url;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_name_hindi() {
        return game_name_hindi;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getMsg_status() {
        return msg_status;
    }

    public String getOpen_result() {
        return open_result;
    }

    public String getClose_result() {
        return close_result;
    }

    public String getWeb_chart_url() {
        return web_chart_url;
    }
}

package com.rendaza.milangames.Utility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.Dispatcher;
import stubserver.GameServer;

/**
 * Runs the app as a user would: from the launcher activity, against the stand-in game server,
 * following each screen the app starts. Used by the tests and by the start.
 */
public final class RunApp {

    private static GameServer server;

    /** The one stand-in server of this JVM, reset to its first state. */
    public static GameServer server() throws Exception {
        if (server == null) {
            server = GameServer.start();
            AppConstent.baseUrl = server.baseUrl();
        }
        return server;
    }

    /** Waits until no request is in flight and the main looper has nothing due. */
    public static void settle() {
        Dispatcher dispatcher = ApiClient.httpClient.build().dispatcher();
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("requests still running");
    }

    /** Launches the manifest's launcher activity, lets the splash delay pass and opens the screen it starts. */
    public static Activity start() throws Exception {
        server();
        // Material's Snackbar queue is a static that outlives the previous test's looper, whose
        // messages were dropped: it would hold the old test's Snackbar as the current one forever.
        Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        queue.setAccessible(true);
        queue.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash);
    }

    /** Starts the app with a user already logged in, as a later launch does: it opens Home. */
    public static Activity startAs(GameServer.User user) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE).edit()
                .putString("userid", user.id).putString("user_name", user.name).putString("mobile", user.mobile).commit();
        return start();
    }

    /** Opens the screen that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        return open(intent);
    }

    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Clicks the view showing this text, or the nearest clickable view around it. */
    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /** The visible view whose text is exactly this one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Whether the screen shows this text somewhere, a Snackbar's included, within a second and a
     * half: a Snackbar that replaces another comes in once the other has gone out.
     */
    public static boolean shows(Activity activity, String text) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            if (visibleTexts(activity.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    /** Taps a field, which takes the focus, and types the text into it. */
    public static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /** The texts shown on screen, one per line, for checks and for the start's report. */
    public static String visibleTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

package com.cybetix.wallpaper.bubblebestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: starting screens as the app starts them, and reading its preferences. */
final class Screens {
    private Screens() {
    }

    /** Starts the launcher screen on the shipped settings, with an empty remote database. */
    static ActivityController<receiver> startGallery() {
        FirebaseDatabase.getInstance().getReference("config/wallpapers").setValue(null);
        ActivityController<receiver> gallery = Robolectric.buildActivity(receiver.class).setup();
        idle();
        return gallery;
    }

    /** Starts the activity that the app asked for last, as the host would. */
    static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until work off the UI thread has brought the condition about. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("foundeddevelops", Context.MODE_PRIVATE);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String setting(String name) {
        return prefs().getString(name, "");
    }

    /** The preference key under which a daily count of the given kind is kept today. */
    static String today(String kind, String key) {
        return kind + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + key;
    }
}

package com.cybetix.wallpaper.bubblebestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under its host here: resolves the manifest's MAIN/LAUNCHER activity, starts it
 * through create, start and resume as a device would, and prints what the screen shows. The README's
 * start command runs it; the normal test run does not.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(screen.getMainLooper()).idle();
        Gallery gallery = screen.findViewById(R.id.circulated);
        System.out.println("Started " + launcher.getSimpleName() + ": gallery of "
                + gallery.getCount() + " wallpapers, selected " + gallery.getSelectedItemPosition()
                + "; buttons: " + word(screen, R.id.satyanarayan) + " | " + word(screen, R.id.slideshow)
                + " | " + word(screen, R.id.simmons));
    }

    private static CharSequence word(Activity screen, int id) {
        return ((Button) screen.findViewById(id)).getText();
    }
}

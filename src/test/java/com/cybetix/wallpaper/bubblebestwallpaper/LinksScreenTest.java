/*
 * Robolectric tests of LinksActivity, which lists eight apps. For each entry, the test checks the
 * title and link label against settings, then clicks the third view and checks which intent it
 * starts. When the package manager resolves the store link, the intent goes to the handler's
 * package (medication); otherwise the web link opens with no component, and the exit view closes
 * the screen. ENTRIES, TITLES and PACKAGES line up by index.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.cybetix.wallpaper.bubblebestwallpaper.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinksScreenTest {
    /**
     * Each row holds an entry's title view, link-label view and clickable view, in that order; row
     * i goes with TITLES[i] and PACKAGES[i].
     */
    private static final int[][] ENTRIES = {
            {R.id.methodist, R.id.tautik, R.id.cause}, {R.id.todos, R.id.evolution, R.id.sarat},
            {R.id.slug, R.id.differing, R.id.amature}, {R.id.blowout, R.id.socks, R.id.plaid},
            {R.id.airborne, R.id.hears, R.id.medicinal}, {R.id.uptime, R.id.wastes, R.id.inline},
            {R.id.strings, R.id.maxtor, R.id.aryaman}, {R.id.sampled, R.id.story, R.id.velvet}};
    private static final String[] TITLES = {
            "xbox", "unit", "moderators", "slut", "background", "fireworks", "neonatal", "stellar"};
    private static final String[] PACKAGES = {
            "cradle", "avatar", "anshumat", "pediatrics", "describe", "squirrel", "quit", "estate"};

    @Test
    public void listsEightAppsAndOpensEachInTheStoreAppWhenItHandlesTheLink() {
        // The gallery starts first, so the app's start-up state is in place before the links
        // screen opens.
        startGallery();
        LinksActivity links = Robolectric.buildActivity(LinksActivity.class).setup().get();
        assertEquals(setting("reminder"), setting("discharged"));
        assertEquals(setting("dislike"), text(links, R.id.grapes));
        for (int i = 0; i < ENTRIES.length; i++) {
            assertEquals(setting(TITLES[i]), text(links, ENTRIES[i][0]));
            assertEquals(setting("zakiy"), text(links, ENTRIES[i][1]));
            // Each link is the chief prefix followed by the entry's package setting.
            String link = setting("chief") + setting(PACKAGES[i]);
            // The resolver entry is registered before the click, so the app finds a handler for
            // this link.
            storeAppHandles(link);
            links.findViewById(ENTRIES[i][2]).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Uri.parse(link), opened.getData());
            // The started intent's component package shows the app targeted the resolved store
            // handler.
            assertEquals(setting("medication"), opened.getComponent().getPackageName());
        }
    }

    @Test
    public void withoutTheStoreAppAnImageOpensTheWebPageAndExitCloses() {
        startGallery();
        ActivityController<LinksActivity> links = Robolectric.buildActivity(LinksActivity.class).setup();
        links.get().findViewById(R.id.sarat).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // sarat is row 2's clickable view, and with no handler registered, the hriday web prefix
        // plus that row's avatar package opens instead.
        assertEquals(Uri.parse(setting("hriday") + setting("avatar")), opened.getData());
        assertNull(opened.getComponent());
        links.get().findViewById(R.id.piercing).performClick();
        assertTrue(links.get().isFinishing());
    }

    /**
     * Builds a minimal ResolveInfo whose activity and application both name the medication
     * package, and binds it to a VIEW intent for link.
     */
    private static void storeAppHandles(String link) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = setting("medication");
        store.activityInfo.packageName = setting("medication");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }
}

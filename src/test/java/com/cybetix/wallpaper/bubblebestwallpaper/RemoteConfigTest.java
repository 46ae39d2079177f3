/*
 * Robolectric tests of the app's sync with a Firebase Realtime Database node at excursion plus
 * deeptimoy. A first start uploads the local AppConfig, a start with no active network leaves the
 * node empty, and a remote copy with a larger biomass is cached in preferences and its slot lines
 * are used. read and listen fetch the node once through a single-value listener, then idle so the
 * callback has run before the value is checked.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cybetix.wallpaper.bubblebestwallpaper.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Test
    public void aFirstStartUploadsTheLocalConfig() {
        startGallery();
        AppConfig uploaded = read(node());
        // Each uploaded field must equal the local setting it came from.
        assertEquals(Long.parseLong(setting("sponsoring")), uploaded.biomass);
        assertEquals(setting("doses11"), uploaded.muktananda.parse11);
        assertEquals(setting("doses23"), uploaded.muktananda.parse23);
        assertEquals(Long.parseLong(setting("sent")), uploaded.muktananda.continents);
        assertEquals(setting("muni"), uploaded.muktananda.collection);
    }

    @Test
    public void withoutANetworkTheDatabaseIsLeftAlone() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees being offline.
        shadowOf(network).setActiveNetworkInfo(null);
        startGallery();
        // Seeded with a non-null config, so the assertNull proves the listener ran and found
        // nothing at the node.
        AppConfig[] value = {new AppConfig()};
        listen(node(), value);
        assertNull(value[0]);
    }

    @Test
    public void aNewerRemoteConfigIsCachedAndItsSlotLinesAreUsed() {
        startGallery();
        AppConfig newer = read(node());
        // Raising biomass makes the stored copy the newer one. Slot 1's line is given a unit id
        // that cannot load, so a 9999 under dine proves the remote line was used.
        newer.biomass += 10;
        newer.muktananda.parse11 = "20, 5, 10, 0, 1, 100, admob, retired-by-the-next-load";
        node().setValue(newer);
        // A second gallery start reads the node, caches the newer copy and loads with its lines.
        receiver gallery = Robolectric.buildActivity(receiver.class).setup().get();
        idle();
        // alberta keeps the adopted biomass, and explores keeps the slot lines as ParseConfig
        // JSON.
        assertEquals(newer.biomass, prefs().getLong("alberta", 0));
        assertEquals(newer.muktananda.parse11,
                new Gson().fromJson(setting("explores"), ParseConfig.class).parse11);
        assertEquals(9999, thistle.dailyImpressions(gallery, setting("dine")));
    }

    private static DatabaseReference node() {
        return FirebaseDatabase.getInstance().getReference(setting("excursion") + setting("deeptimoy"));
    }

    private static AppConfig read(DatabaseReference node) {
        AppConfig[] value = new AppConfig[1];
        listen(node, value);
        assertNotNull("nothing stored at the configured path", value[0]);
        return value[0];
    }

    private static void listen(DatabaseReference node, AppConfig[] value) {
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(AppConfig.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // An error from the database fails the test at once.
                fail(error.getMessage());
            }
        });
        idle();
    }
}

/*
 * Robolectric tests that start the gallery screen (receiver), act on it through clicks, selection
 * and adapter binds, and check what follows: wallpaper bitmaps, preference counters, files in
 * Downloads, MediaStore rows and started activities. Each test starts with startGallery and drains
 * the main looper with idle before reading results, since loads and saves finish on later looper
 * turns. The private helpers wrap steps used more than once, such as picking a wallpaper target in
 * the dialog, denying Dexter's permission request and binding thumbnails. The static thistle
 * fields and the shared preferences carry the ad and counter state between the screen and the
 * assertions.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import static com.cybetix.wallpaper.bubblebestwallpaper.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Granted before the start in the write-failure test, so that save starts no permission
     * activity; the assertNull there confirms nothing was started.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void startShowsEveryWallpaperTheBannerAndTheButtonsAndLoadsTheFirstSlot() {
        // Cleared first, so the final assertNotNull can only pass through a load made by this
        // start.
        thistle.admobInterstitial = null;
        receiver gallery = startGallery().get();
        Gallery thumbs = gallery.findViewById(R.id.circulated);
        // The thumbnail count must match the radheya array, and at least three are needed because
        // other tests select positions 0 to 2.
        assertEquals(gallery.getResources().getStringArray(R.array.radheya).length, thumbs.getCount());
        assertTrue(thumbs.getCount() >= 3);
        assertTrue(gallery.findViewById(R.id.register) instanceof AdView);
        // The set, share and save buttons, each of which must show a label.
        for (int id : new int[]{R.id.satyanarayan, R.id.slideshow, R.id.simmons}) {
            assertFalse(((Button) gallery.findViewById(id)).getText().toString().isEmpty());
        }
        assertEquals(1, prefs().getLong("scotia", 0));
        assertEquals(setting("passages"), setting("discharged"));
        // The first gallery slot of the shipped settings is the only AdMob one.
        assertNotNull(thistle.admobInterstitial);
    }

    @Test
    public void selectingAThumbnailShowsThatWallpaperLarge() throws Exception {
        receiver gallery = startGallery().get();
        ImageView large = gallery.findViewById(R.id.lodging);
        ((Gallery) gallery.findViewById(R.id.circulated)).setSelection(2);
        int blue = wallpaper(2).getPixel(0, 0);
        // The large image loads after selection on a later looper turn, so until polls until its
        // top-left pixel matches the expected wallpaper.
        until(() -> large.getDrawable() != null
                && ((BitmapDrawable) large.getDrawable()).getBitmap().getPixel(0, 0) == blue);
        assertEquals(blue, ((BitmapDrawable) large.getDrawable()).getBitmap().getPixel(0, 0));
        // Without this, a test image whose corner matched slot 0 would let the check pass while
        // the first wallpaper was still shown.
        assertNotEquals(wallpaper(0).getPixel(0, 0), blue);
    }

    @Test
    public void setAsWallpaperSetsHomeLockOrBothCountsItAndOpensTheReviewScreen() {
        receiver gallery = startGallery().get();
        WallpaperManager wallpapers = WallpaperManager.getInstance(gallery);
        // frustrated sets the home screen only, so the lock bitmap stays null; exodus then sets
        // only the lock screen and home keeps slot 0; proposing sets both to slot 2.
        setThrough(gallery, 0, R.id.frustrated);
        assertEquals(wallpaper(0).getPixel(0, 0), homeOrLock(wallpapers, WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        setThrough(gallery, 1, R.id.exodus);
        assertEquals(wallpaper(1).getPixel(0, 0), homeOrLock(wallpapers, WallpaperManager.FLAG_LOCK));
        assertEquals(wallpaper(0).getPixel(0, 0), homeOrLock(wallpapers, WallpaperManager.FLAG_SYSTEM));
        setThrough(gallery, 2, R.id.proposing);
        assertEquals(wallpaper(2).getPixel(0, 0), homeOrLock(wallpapers, WallpaperManager.FLAG_LOCK));
        assertEquals(wallpaper(2).getPixel(0, 0), homeOrLock(wallpapers, WallpaperManager.FLAG_SYSTEM));
        // Each of the three setThrough calls adds one to manual and to vases, giving 3 for each.
        assertEquals(3, prefs().getLong("manual", 0));
        assertEquals(3, prefs().getLong("vases", 0));
    }

    @Test
    public void closingTheWallpaperDialogSetsNothing() {
        receiver gallery = startGallery().get();
        gallery.findViewById(R.id.satyanarayan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // awful closes the dialog without choosing, so no bitmap is stored and no review screen
        // starts.
        dialog.findViewById(R.id.awful).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void saveWritesTheJpegIntoDownloadsUnderTheConfiguredName() throws Exception {
        receiver gallery = startGallery().get();
        gallery.findViewById(R.id.simmons).performClick();
        // From Android 13 the legacy storage permissions are never granted, and saving needs none.
        denyStorage();
        String name = savedName(gallery);
        // The file name comes from savedName, and the first two bytes 0xFF 0xD8 are the JPEG
        // start-of-image marker.
        byte[] saved = Files.readAllBytes(new File(downloads(), name).toPath());
        assertEquals((byte) 0xFF, saved[0]);
        assertEquals((byte) 0xD8, saved[1]);
        // rally ends up holding the preset text followed by the saved file's name.
        assertEquals(setting("preset") + name, setting("rally"));
        startNext(ReviewActivity.class);
    }

    @Test
    public void saveDeniedBeforeAndroid13SavesNothing() {
        receiver gallery = startGallery().get();
        int sdk = Build.VERSION.SDK_INT;
        // Pretending to run on API 32 makes the denial take the branch that gives up. The real
        // value comes back in finally, even if a step throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            gallery.findViewById(R.id.simmons).performClick();
            denyStorage();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        String[] files = downloads().list();
        // list() gives null when the Downloads folder does not exist, so both a missing and an
        // empty folder count as nothing saved.
        assertTrue(files == null || files.length == 0);
        assertEquals("", setting("rally"));
        // Drains the started-activity queue, DexterActivity and the system prompt included, until
        // it returns null.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(ReviewActivity.class.getName(), String.valueOf(next.getComponent()));
        }
    }

    @Test
    public void saveThatCannotWriteItsFileOpensNoReviewScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        receiver gallery = startGallery().get();
        // A folder stands under the file's name, so the JPEG cannot be written there.
        assertTrue(new File(new File(downloads(), savedName(gallery)), "kept").mkdirs());
        gallery.findViewById(R.id.simmons).performClick();
        // Lets the save run. Its failure leaves rally empty and starts nothing.
        idle();
        assertEquals("", setting("rally"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void shareWritesTheJpegIntoMediaStoreAndOffersItsUri() throws Exception {
        receiver gallery = startGallery().get();
        // The first share's write fails, as on a full disk, and offers nothing.
        shadowOf(gallery.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new OutputStream() {
                    @Override
                    public void write(int b) throws IOException {
                        throw new IOException("No space left on device");
                    }
                });
        gallery.findViewById(R.id.slideshow).performClick();
        denyStorage();
        // A failed write must offer nothing, so no chooser appears.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        gallery.findViewById(R.id.slideshow).performClick();
        denyStorage();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, with its type and the stream
        // Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // Reading the shared Uri back through the resolver checks that the JPEG bytes really
        // reached the row.
        try (InputStream jpeg = gallery.getContentResolver().openInputStream(shared)) {
            assertEquals(0xFF, jpeg.read());
            assertEquals(0xD8, jpeg.read());
        }
    }

    @Test
    public void browsingTheGalleryShowsAnInterstitialFromTheFirstEligibleSlot() {
        receiver gallery = startGallery().get();
        browse(gallery);
        idle();
        // Slot 1 is keyed by the dine setting, so a single impression there means the first
        // eligible slot was shown.
        assertEquals(1, thistle.dailyImpressions(gallery, setting("dine")));
        assertEquals(setting("salmon"), setting("discharged"));
        // With slots 1 and 2 retired for the day, browsing shows slot 3 under its own key.
        prefs().edit().putLong(today("ncaa", setting("dine")), 9999)
                .putLong(today("ncaa", setting("aachman")), 9999).apply();
        browse(gallery);
        idle();
        assertEquals(1, thistle.dailyImpressions(gallery, setting("asserts")));
    }

    @Test
    public void returningToTheGalleryLoadsTheFirstEligibleSlotAhead() {
        ActivityController<receiver> controller = startGallery();
        receiver gallery = controller.get();
        prefs().edit().putLong(today("ncaa", setting("dine")), 9999).apply();
        controller.pause().resume();
        // Lets the load that starts on resume finish. Browsing then finds slot 2 already loaded.
        idle();
        browse(gallery);
        // Slot 2 was loaded on return, so browsing shows it at once, without a load first.
        assertEquals(1, thistle.dailyImpressions(gallery, setting("aachman")));
    }

    /** Binds 33 thumbnails, enough for the gallery's first browsing trigger. */
    private static void browse(receiver gallery) {
        Gallery thumbs = gallery.findViewById(R.id.circulated);
        // i % 3 cycles through positions 0, 1 and 2, staying inside the three-item minimum checked
        // at start. The 33 binds pass null as convertView, so each call is a fresh bind.
        for (int i = 0; i < 33; i++) thumbs.getAdapter().getView(i % 3, null, thumbs);
    }

    /**
     * Selects a wallpaper, opens the set dialog, picks the target given by choice, and checks the
     * dialog closed, manual rose by one, rally equals terra and the review screen started next.
     */
    private static void setThrough(receiver gallery, int position, int choice) {
        ((Gallery) gallery.findViewById(R.id.circulated)).setSelection(position);
        // Lets the selected wallpaper load before the set button is pressed.
        idle();
        long before = prefs().getLong("manual", 0);
        // rally is removed so the equality below can only hold if this set wrote it.
        prefs().edit().remove("rally").apply();
        gallery.findViewById(R.id.satyanarayan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, prefs().getLong("manual", 0));
        assertEquals(setting("terra"), setting("rally"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Takes the top-left pixel of the bitmap the shadow stored for the flag. It throws
     * NullPointerException if none was stored, which is why absence is checked with assertNull on
     * getBitmap instead.
     */
    private static int homeOrLock(WallpaperManager wallpapers, int which) {
        return shadowOf(wallpapers).getBitmap(which).getPixel(0, 0);
    }

    private static Bitmap wallpaper(int position) {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        // Resolves slot position's drawable by the name in the trials array and decodes it, giving
        // the reference image the screen should use.
        String name = res.getStringArray(R.array.trials)[position];
        return BitmapFactory.decodeResource(res, res.getIdentifier(name, "drawable",
                RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Denies the storage permissions that Dexter asked for, as Android 13 and later always do. */
    private static void denyStorage() {
        DexterActivity dexter = startNext(DexterActivity.class);
        // The system's prompt, which the result below answers.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, one per requested permission; two entries cover
        // the two storage permissions.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        // Runs the app's callback for the denial before the caller checks results.
        idle();
    }

    private static String savedName(receiver gallery) {
        // Builds the expected file name: the line setting with its spaces removed, then waive, the
        // first trials name and keeping.
        return setting("line").replace(" ", "") + setting("waive")
                + gallery.getResources().getStringArray(R.array.trials)[0] + setting("keeping");
    }

    private static File downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
}

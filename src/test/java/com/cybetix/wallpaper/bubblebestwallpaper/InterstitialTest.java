/*
 * Robolectric tests that call the static thistle ad helper directly, with the started gallery as
 * context, and read thistle.dailyImpressions per slot key to see which slot loaded or showed. Each
 * slot line is a comma-separated list of six numbers, then a network and a unit id. The tests tie
 * the first two numbers to the daily impression and click caps, the fourth and fifth to a skip
 * pattern, and the sixth to a limit on the slot's drawn session value. Preference keys built with
 * today let a test preset today's counts. The startTheApp setup runs the app's own start, with its
 * draws and loads, before each test.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cybetix.wallpaper.bubblebestwallpaper.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private receiver gallery;

    @Before
    public void startTheApp() {
        gallery = startGallery().get();
    }

    @Test
    public void theStartDrawsEachSlotsSessionValueWithinTheConfiguredBound() {
        // The draw for each slot is stored under accurately plus the slot's name and must lie
        // between 1 and sponsoring inclusive.
        for (String key : new String[]{"dine", "aachman", "asserts", "sheds", "showers", "vikranta"}) {
            long draw = prefs().getLong("accurately" + setting(key), 0);
            assertTrue(key, draw >= 1 && draw <= Long.parseLong(setting("sponsoring")));
        }
    }

    @Test
    public void eachNetworkLoadsAndShowsItsSlotCountingOneImpression() {
        String[] lines = {admob("1"), "20, 5, 10, 0, 1, 100, audiencenetwork, 11_22", "20, 5, 10, 0, 1, 100, unity, 3#Place"};
        // The running total under estimation also counts these impressions, so three shows raise
        // it by 3.
        long total = thistle.dailyImpressions(gallery, setting("estimation"));
        for (int i = 0; i < lines.length; i++) {
            // true means the show was accepted. The idle that follows lets the load finish and the
            // ad show, counting one impression for slot ni.
            assertTrue(thistle.showInterstitial(gallery, "n" + i, lines[i], "", "", "", ""));
            idle();
            assertEquals(lines[i], 1, thistle.dailyImpressions(gallery, "n" + i));
            assertEquals(setting("salmon"), setting("discharged"));
        }
        assertEquals(total + 3, thistle.dailyImpressions(gallery, setting("estimation")));
    }

    @Test
    public void theFirstSlotWithAUnitUnderBothDailyCapsIsShown() {
        assertEquals("k1", shownOf(admob("1"), admob("2"), admob("3")));
        // Twenty impressions today reach the line's first number, 20, so k1 is skipped; five
        // clicks under shashimohan likewise reach the second number, 5.
        prefs().edit().putLong(today("ncaa", "k1"), 20).apply();
        assertEquals("impression cap", "k2", shownOf(admob("1"), admob("2"), admob("3")));
        prefs().edit().putLong(today("ncaa", "k1"), 0).putLong(today("shashimohan", "k1"), 5).apply();
        assertEquals("click cap", "k2", shownOf(admob("1"), admob("2"), admob("3")));
        prefs().edit().putLong(today("shashimohan", "k1"), 0).apply();
        assertEquals("blank unit", "k2", shownOf("20, 5, 10, 0, 1, 100, admob, ", admob("2"), admob("3")));
        assertEquals("k3", shownOf("", "1, 2", admob("3")));
        // A line that ends before its unit field gives no eligible slot, so shownOf returns null.
        assertNull(shownOf("", "", "20, 5, 10, 0, 1, 100, admob"));
    }

    @Test
    public void onlyTodaysCountsCount() {
        // java.sql.Date.toString gives yyyy-mm-dd; removing the dashes matches the date part of
        // the daily keys, so the 99s land on yesterday and do not block k1.
        String yesterday = new java.sql.Date(System.currentTimeMillis() - 86_400_000L).toString().replace("-", "");
        prefs().edit().putLong("ncaa" + yesterday + "k1", 99).putLong("shashimohan" + yesterday + "k1", 99).apply();
        assertEquals("k1", shownOf(admob("1"), admob("2"), admob("3")));
        assertEquals(1, prefs().getLong(today("ncaa", "k1"), 0));
    }

    @Test
    public void theSkipRuleShowsFromFirstEveryStepWhileTheDrawIsUnderTheLimit() {
        // With 2 and 3 in the fourth and fifth places, the six calls show on the third and sixth,
        // giving counts 0, 0, 1, 1, 1, 2.
        String line = "20, 5, 10, 2, 3, 100, admob, " + unit("7");
        long[] shown = new long[6];
        for (int call = 0; call < 6; call++) {
            thistle.showInterstitial(gallery, "s", line, "", "", "", "");
            idle();
            shown[call] = thistle.dailyImpressions(gallery, "s");
        }
        assertArrayEquals(new long[]{0, 0, 1, 1, 1, 2}, shown);
        // A draw of 5 with a limit of 5 blocks every show; with a limit of 6 the first call shows.
        // No idle is needed before that check, because the earlier calls left unit 8 loaded.
        prefs().edit().putLong("accuratelyt", 5).apply();
        for (int call = 0; call < 3; call++) {
            thistle.showInterstitial(gallery, "t", "20, 5, 10, 0, 1, 5, admob, " + unit("8"), "", "", "", "");
            idle();
        }
        assertEquals(0, thistle.dailyImpressions(gallery, "t"));
        thistle.showInterstitial(gallery, "t", "20, 5, 10, 0, 1, 6, admob, " + unit("8"), "", "", "", "");
        assertEquals(1, thistle.dailyImpressions(gallery, "t"));
    }

    @Test
    public void aSlotThatFailsToLoadIsRetiredForTheDayAndTheNextOneLoads() {
        // not-a-unit fails to load, so r1 is marked 9999 for today and loading moves to r2. r2
        // loads but is not shown, so its count stays 0.
        thistle.preloadInterstitial(gallery, "r1", "20, 5, 10, 0, 1, 100, admob, not-a-unit", "r2", admob("2"), "r3", admob("3"), false);
        idle();
        assertEquals(9999, thistle.dailyImpressions(gallery, "r1"));
        assertEquals(0, thistle.dailyImpressions(gallery, "r2"));
        assertNotNull(thistle.admobInterstitial);
        thistle.admobInterstitial = null;
        // The same fall-through holds when the failing slot is on another network.
        thistle.preloadInterstitial(gallery, "f1", "20, 5, 10, 0, 1, 100, audiencenetwork, bad", "f2", admob("2"), "", "", false);
        idle();
        assertEquals(9999, thistle.dailyImpressions(gallery, "f1"));
        assertNotNull(thistle.admobInterstitial);
    }

    @Test
    public void aLoadStartedWhileAnotherRunsIsDropped() {
        thistle.preloadInterstitial(gallery, "a", admob("1"), "", "", "", "", false);
        // Called while slot a's load is still running, so this show is dropped and counts nothing;
        // the repeat after idle succeeds.
        thistle.showInterstitial(gallery, "b", admob("2"), "", "", "", "");
        idle();
        assertEquals(0, thistle.dailyImpressions(gallery, "b"));
        thistle.showInterstitial(gallery, "b", admob("2"), "", "", "", "");
        idle();
        assertEquals(1, thistle.dailyImpressions(gallery, "b"));
    }

    @Test
    public void aLoadThatCannotStartLeavesTheNextLoadFree() {
        // The unity unit lacks a #, and othernetwork is not a known network; neither may leave a
        // load marked as running, so slot b shows each round and its count reaches i + 1.
        String[] lines = {"20, 5, 10, 0, 1, 100, unity, 3Place", "20, 5, 10, 0, 1, 100, othernetwork, u"};
        for (int i = 0; i < lines.length; i++) {
            thistle.showInterstitial(gallery, "x", lines[i], "", "", "", "");
            thistle.showInterstitial(gallery, "b", admob("2"), "", "", "", "");
            idle();
            assertEquals(lines[i], i + 1, thistle.dailyImpressions(gallery, "b"));
        }
    }

    @Test
    public void aReadyAdIsShownOnlyForItsOwnNetworkAndUnit() {
        thistle.preloadInterstitial(gallery, "a", admob("1"), "", "", "", "", false);
        idle();
        thistle.showInterstitial(gallery, "b", admob("2"), "", "", "", "");
        // A loaded ad for a different unit is not used; b must load its own unit first, so it
        // counts only after idle.
        assertEquals("another unit loads first", 0, thistle.dailyImpressions(gallery, "b"));
        idle();
        assertEquals(1, thistle.dailyImpressions(gallery, "b"));
        thistle.preloadInterstitial(gallery, "a", admob("1"), "", "", "", "", false);
        idle();
        thistle.showInterstitial(gallery, "a", admob("1"), "", "", "", "");
        // A ready ad for the same network and unit is shown without waiting.
        assertEquals("the same unit shows at once", 1, thistle.dailyImpressions(gallery, "a"));
    }

    /** Runs showInterstitial over three slots keyed k1, k2, k3 and tells which of them was shown. */
    private String shownOf(String line1, String line2, String line3) {
        // Counts taken first, so a slot counts as shown only if its count rose by exactly one; if
        // several rose, the last one found wins.
        long[] before = {thistle.dailyImpressions(gallery, "k1"), thistle.dailyImpressions(gallery, "k2"), thistle.dailyImpressions(gallery, "k3")};
        thistle.showInterstitial(gallery, "k1", line1, "k2", line2, "k3", line3);
        idle();
        String shown = null;
        for (int i = 0; i < 3; i++) {
            if (thistle.dailyImpressions(gallery, "k" + (i + 1)) == before[i] + 1) shown = "k" + (i + 1);
        }
        return shown;
    }

    private static String admob(String unit) {
        return "20, 5, 10, 0, 1, 100, admob, " + unit(unit);
    }

    private static String unit(String n) {
        return "ca-app-pub-100/20" + n;
    }
}

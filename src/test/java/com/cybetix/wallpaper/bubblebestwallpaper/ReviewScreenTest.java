/*
 * Robolectric tests of ReviewActivity. They check which message and prompt it shows and what its
 * prompt, reveal and rebate buttons do. Prompt choice depends on set_or_save_count, ekadant,
 * today's impression total, thistle.sessionEnabled and whether the store app is installed, all
 * preset in preferences or on the package manager before open. open builds the screen and idles,
 * so loads started on create have finished.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.cybetix.wallpaper.bubblebestwallpaper.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewScreenTest {
    @Before
    public void startTheApp() {
        startGallery();
        // Clears what the gallery start launched, so each test's getNextStartedActivity sees only
        // what the review screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void showsTheMessageAndRotatesItsPromptByVisitCount() {
        prefs().edit().putString("rally", "Done").apply();
        // Expected prompt setting for visits 1 to 5; yields is the rating prompt, the only one
        // that shows grievance.
        String[] prompts = {"yields", "kiss", "yields", "huthayfa", "yields"};
        for (int visit = 1; visit <= prompts.length; visit++) {
            ReviewActivity review = open().get();
            assertEquals("Done", text(review, R.id.pair));
            assertEquals(setting("tang"), text(review, R.id.naabhi));
            assertEquals(setting(prompts[visit - 1]), text(review, R.id.mirage));
            boolean rating = prompts[visit - 1].equals("yields");
            assertEquals(rating, review.findViewById(R.id.grievance).getVisibility() == View.VISIBLE);
            // From the fifth visit on the rating prompt comes without the reveal button.
            assertEquals(visit < 5, review.findViewById(R.id.reveal).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void afterARatingOrFourImpressionsTodayOddAndEvenVisitsAlternateTheLinks() {
        // With ekadant at 1, which a completed review flow sets, the rating prompt stops and
        // visits alternate between kiss and huthayfa. Four impressions today under estimation have
        // the same effect.
        prefs().edit().putLong("ekadant", 1).apply();
        assertEquals(setting("kiss"), text(open().get(), R.id.mirage));
        assertEquals(setting("huthayfa"), text(open().get(), R.id.mirage));
        prefs().edit().putLong("ekadant", 0).putLong(today("ncaa", setting("estimation")), 4).apply();
        assertEquals(setting("kiss"), text(open().get(), R.id.mirage));
        assertEquals(setting("huthayfa"), text(open().get(), R.id.mirage));
    }

    @Test
    public void withTheSessionGateClosedTheRatingPromptIsForcedWithoutReveal() {
        thistle.sessionEnabled = false;
        // With set_or_save_count at 1, a session-enabled screen would offer kiss, as the next test
        // shows; with the gate closed, the rating prompt and a hidden reveal come instead.
        prefs().edit().putLong("set_or_save_count", 1).apply();
        ReviewActivity review = open().get();
        assertEquals(setting("yields"), text(review, R.id.mirage));
        assertEquals(View.GONE, review.findViewById(R.id.reveal).getVisibility());
    }

    @Test
    public void theWebLinkPromptOpensTheDeveloperPageAndTheScreenClosesOnReturn() {
        prefs().edit().putLong("set_or_save_count", 1).apply();
        ActivityController<ReviewActivity> review = open();
        review.get().findViewById(R.id.davenport).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The shipped developer id is a name, so the named-developer prefix applies.
        assertEquals(Uri.parse(setting("taxpayer") + setting("subjects")), web.getData());
        assertEquals(setting("providers"), setting("discharged"));
        // The close happens on the resume after returning from the web page, not on the click.
        review.pause().resume();
        assertTrue(review.get().isFinishing());
    }

    @Test
    public void theLinksPromptOpensTheLinksScreen() {
        // A count of 3 makes the prompt open the links screen; startNext checks it was started.
        prefs().edit().putLong("set_or_save_count", 3).apply();
        open().get().findViewById(R.id.davenport).performClick();
        startNext(LinksActivity.class);
    }

    @Test
    public void theRatingPromptRunsTheReviewFlowWhenTheStoreAppIsInstalled() {
        PackageInfo store = new PackageInfo();
        // Installing the store package lets the in-app review flow run. Afterwards only the reveal
        // button, relabeled BACK, stays visible, ekadant becomes 1, and no toast or activity
        // follows.
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        ReviewActivity review = open().get();
        review.findViewById(R.id.davenport).performClick();
        idle();
        Button reveal = review.findViewById(R.id.reveal);
        assertEquals("BACK", reveal.getText().toString());
        assertEquals(View.VISIBLE, reveal.getVisibility());
        for (int id : new int[]{R.id.mirage, R.id.grievance, R.id.davenport}) {
            assertEquals(View.GONE, review.findViewById(id).getVisibility());
        }
        assertEquals(1, prefs().getLong("ekadant", 0));
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        reveal.performClick();
        assertTrue(review.isFinishing());
    }

    @Test
    public void withoutTheStoreAppTheRatingPromptShowsTheErrorAndOpensTheStorePageOnce() {
        ReviewActivity review = open().get();
        review.findViewById(R.id.davenport).performClick();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // Without the store app, a toast naming the store package appears and the store web page
        // opens once, with no component.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("com.android.vending"));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse(setting("hriday") + review.getPackageName()), page.getData());
        assertNull(page.getComponent());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void revealShowsTheLoadedInterstitialAndTheScreenClosesOnReturn() {
        prefs().edit().putLong("set_or_save_count", 1).apply();
        ActivityController<ReviewActivity> review = open();
        String slot = setting("sheds");
        // reveal is labeled vibhu and shows the sheds slot's interstitial. The impression counts
        // before idle, so that slot was already loaded when the screen opened.
        assertEquals(setting("vibhu"), text(review.get(), R.id.reveal));
        review.get().findViewById(R.id.reveal).performClick();
        assertEquals(1, thistle.dailyImpressions(review.get(), slot));
        idle();
        assertEquals(setting("salmon"), setting("discharged"));
        review.pause().resume();
        assertTrue(review.get().isFinishing());
    }

    @Test
    public void returningWithItsOwnMarkerReloadsAndRebateCloses() {
        ActivityController<ReviewActivity> review = open();
        assertEquals(setting("melt"), setting("discharged"));
        // Cleared so the assertNotNull proves the resume reloaded the screen's first slot. The
        // screen must stay open because the discharged marker is its own (melt).
        thistle.admobInterstitial = null;
        review.pause().resume();
        idle();
        assertFalse(review.get().isFinishing());
        assertNotNull("the review screen's first slot was loaded again", thistle.admobInterstitial);
        review.get().findViewById(R.id.rebate).performClick();
        assertTrue(review.get().isFinishing());
    }

    private static ActivityController<ReviewActivity> open() {
        ActivityController<ReviewActivity> review = Robolectric.buildActivity(ReviewActivity.class).setup();
        // Lets loads started during create finish before a test acts on the screen.
        idle();
        return review;
    }
}

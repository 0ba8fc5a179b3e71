/*
 * Robolectric tests of SplashActivity's start: without a network it shows a dialog, when the
 * config fetch fails or returns no config it shows a dialog and stays open, and on success it
 * starts MainActivity with the config's values as extras. The lotuslivecam.server system property
 * sets the base URL the splash fetches from, so a test can point it at a failing path and must
 * restore it afterwards.
 */
package com.velnelor.LotusLiveCam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends Screens {

    @Test
    public void withoutNetworkTheStartOffersTryAgainAndCancel() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so a connection check like the one in C reports offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the main looper two seconds ahead so work delayed on it gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Try again sits on the negative button and Cancel on the positive one.
        assertEquals("Try again", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void whenTheServerFailsOrSendsNoConfigTheStartOffersTryAgain() {
        long threads = dispatchers();
        try {
            System.setProperty("lotuslivecam.server", server + "/down");
            Robolectric.buildActivity(SplashActivity.class).setup();
            pumpUntil(() -> ShadowDialog.getShownDialogs().size() == 1);
            // Three logged 404s: the config request is tried three times before the dialog shows.
            assertEquals(3, Cat_ActivityTest.requests("GET /down/TEMEL/LiveCam/LotusLiveCam/LotusLiveCam.php 404"));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Volley starts four network dispatchers per queue by default, so this allows at most
            // one queue's worth still running.
            assertTrue(dispatchers() - threads <= 4);

            System.setProperty("lotuslivecam.server", server + "/empty");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            pumpUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
            // A reply with no config adds a second dialog, and the splash does not finish.
            assertEquals(2, ShadowDialog.getShownDialogs().size());
            assertFalse(splash.isFinishing());
        } finally {
            System.setProperty("lotuslivecam.server", server);
        }
    }

    @Test
    public void theStartFetchesTheConfigAndOpensTheCountryList() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pumpUntil(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Admob", next.getStringExtra("ad_id"));
        assertEquals(server + "/ulke.php", next.getStringExtra("main_link"));
        assertEquals("app-1", next.getStringExtra("app_id"));
        assertEquals("banner-1", next.getStringExtra("banner_unit_id"));
        assertEquals("inter-1", next.getStringExtra("inter_unit_id"));
        assertEquals("iron-1", next.getStringExtra("iron_id"));
    }
}

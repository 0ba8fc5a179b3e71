/*
 * Tests the screen that lists a category's channels, reached by tapping a category, under
 * Robolectric. The first test covers the favourite icon in a row: one click stores the channel
 * with a toast and a changed icon, and a second click removes it. It also checks that a tap on a
 * row builds the player intent, carrying the channel's stream fields as extras. The second test
 * checks that showing the list rewrites a stored favourite's stream columns from the current
 * channel data. Expected links are built on the inherited server address.
 */
package com.velnelor.LotusLiveCam.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.velnelor.LotusLiveCam.R;
import com.velnelor.LotusLiveCam.Screens;
import com.velnelor.LotusLiveCam.models.Database;
import com.velnelor.LotusLiveCam.models.Fav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StarterChnTest extends Screens {

    /** The channels of a category, opened by a tap in the Turkish categories. */
    StarterChn channels(int category) {
        return open(StarterChn.class, tap(categories(0), category));
    }

    /**
     * Compares by ConstantState rather than by object, since getDrawable returns a new Drawable on
     * each call even for the same resource.
     */
    static boolean shows(ImageView icon, int drawable) {
        return icon.getDrawable().getConstantState().equals(icon.getContext().getDrawable(drawable).getConstantState());
    }

    @Test
    public void theIconAddsAndRemovesAFavouriteAndATapOpensThePlayer() {
        StarterChn screen = channels(0);
        assertEquals("City cameras", screen.getTitle().toString());
        ListView list = list(screen, 3);
        assertEquals(3, list.getCount());
        // Opened separately to read back what the icon clicks stored.
        Database db = new Database(screen);

        // Child 1 is the second visible row, whose channel id is "102", the same id its tap hands
        // the player below.
        list.getChildAt(1).findViewById(R.id.overflow).performClick();
        assertEquals(screen.getString(R.string.chnadd), ShadowToast.getTextOfLatestToast());
        assertTrue(db.chkDataId("102"));
        // The icon swap lands after the click returns, so the looper is pumped before the icon is
        // checked.
        pumpUntil(() -> shows((ImageView) list.getChildAt(1).findViewById(R.id.overflow), R.drawable.eks));
        assertTrue(shows((ImageView) list.getChildAt(1).findViewById(R.id.overflow), R.drawable.eks));

        list.getChildAt(1).findViewById(R.id.overflow).performClick();
        assertEquals(screen.getString(R.string.chndel), ShadowToast.getTextOfLatestToast());
        // With its only favourite removed, the store is expected to report nothing saved.
        assertFalse(db.chkDB());

        Intent player = tap(screen, 1);
        assertEquals(Vt.class.getName(), player.getComponent().getClassName());
        assertEquals(server + "/img/102.png", player.getStringExtra("logo"));
        assertEquals("102", player.getStringExtra("id"));
        assertEquals("Old town", player.getStringExtra("KanalAdi"));
        assertEquals(server + "/sayfa/oldtown.html", player.getStringExtra("ServerUrl"));
        assertEquals("LiveCamPlayer/1.0", player.getStringExtra("UserAgent"));
        assertEquals(server + "/sayfa/", player.getStringExtra("Headers"));
        // A regular expression whose group captures the quoted value after "file:" in the fetched
        // page.
        assertEquals("file: \"([^\"]+)\"", player.getStringExtra("PatternText"));
        assertEquals(server + "/live/", player.getStringExtra("StaticText"));
        assertEquals("Admob", player.getStringExtra("ad_id"));
        assertEquals("banner-1", player.getStringExtra("banner_unit_id"));
    }

    @Test
    public void aSavedFavouriteGetsTheStreamColumnsOfItsChannelWhenItShowsAgain() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        // Saved with stale values: a direct link on another host, a pattern, and prefix fields
        // that point elsewhere.
        db.AddtoFavorites(new Fav(101, "Harbour live", "1", "", "", "logo", "http://old/harbour.m3u8", "", "x(.*)",
                "http://old/", "http://old/", "agent"));
        // Called only so the list is shown; the rows it returns go unused.
        list(channels(0), 3);

        Fav saved = db.getAllDatam().get(0);
        assertEquals(server + "/live/harbour.m3u8", saved.getServerUrl());
        assertEquals("", saved.getPatternText());
        assertEquals("", saved.getStaticText());
        assertEquals("", saved.getHeaders());
        assertEquals("logo", saved.getKanalLogo());
        assertEquals("agent", saved.getUserAgent());
    }
}

/*
 * Drives Cat_Activity under Robolectric as the app reaches it, by tapping a country in
 * MainActivity, against the local test server from Screens. The tests check the extras a category
 * tap hands to StarterChn, the rows that open a page, an outside link or the favourites, a menu
 * refresh, retries of a failing list, a malformed entry, the drawer items and cache clearing.
 * Server.log records each request, and requests counts those lines to check how often a URL was
 * fetched.
 */
package com.velnelor.LotusLiveCam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnelor.LotusLiveCam.models.Database;
import com.velnelor.LotusLiveCam.models.Fav;
import com.velnelor.LotusLiveCam.view.MyList;
import com.velnelor.LotusLiveCam.view.StarterChn;
import com.velnelor.LotusLiveCam.view.Webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class Cat_ActivityTest extends Screens {

    /**
     * Stores one favourite in the app database, turning the screen's favourites checks from empty
     * to non-empty.
     */
    static void addFavourite(Cat_Activity screen) {
        new Database(screen).AddtoFavorites(new Fav(101, "Harbour live", "1", "", "", "", "http://x/1.m3u8", "",
                "", "", "", ""));
    }

    /**
     * Counts server log lines that start with "server: " plus the given text, such as "GET
     * /kategori.php?ulke=1 200"; the count runs while holding the log's monitor.
     */
    static int requests(String request) {
        synchronized (Server.log) {
            return (int) Server.log.stream().filter(line -> line.startsWith("server: " + request)).count();
        }
    }

    @Test
    public void listsTheCategoriesUnderTheCountryAndATapOpensItsChannels() {
        // Country 0 is the first row of the country list, and its name becomes the toolbar title.
        Cat_Activity screen = categories(0);
        assertEquals("Turkey", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(5, list(screen, 5).getCount());

        Intent intent = tap(screen, 0);
        assertEquals(StarterChn.class.getName(), intent.getComponent().getClassName());
        assertEquals("City cameras", intent.getStringExtra("kategory"));
        assertEquals("1", intent.getStringExtra("cat_id"));
        assertEquals(server + "/kanal.php?kat=1", intent.getStringExtra("cat_url"));
        assertEquals("Turkey", intent.getStringExtra("ulke"));
        // An ad extra from the country list, showing that the category screen hands the extras on.
        assertEquals("inter-1", intent.getStringExtra("inter_unit_id"));
    }

    @Test
    public void specialCategoriesOpenAPageALinkOutsideOrTheFavourites() {
        Cat_Activity screen = categories(0);
        // Rows 3 and 4 are special categories: one opens a page on the server in Webview, the
        // other a link in another app.
        Intent page = tap(screen, 3);
        assertEquals(Webview.class.getName(), page.getComponent().getClassName());
        assertEquals(server + "/HOME/CAM/about.html", page.getStringExtra("url"));

        Intent outside = tap(screen, 4);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.com/apps", outside.getDataString());

        // With an empty database the favourites row starts nothing and shows a dialog instead; the
        // same tap opens MyList once a favourite exists.
        assertNull(tap(screen, 2));
        Dialog empty = ShadowDialog.getLatestDialog();
        assertTrue(empty.isShowing());
        assertEquals("Favorite List Empty. Please add channel.",
                ((TextView) empty.findViewById(android.R.id.message)).getText().toString());

        addFavourite(screen);
        assertEquals(MyList.class.getName(), tap(screen, 2).getComponent().getClassName());
    }

    @Test
    public void refreshLoadsTheCategoriesAgain() {
        Cat_Activity screen = categories(0);
        list(screen, 5);
        int before = requests("GET /kategori.php?ulke=1 200");
        // Network threads before the refresh; afterwards there may be no more, so a refresh does
        // not leave an extra queue running.
        long threads = dispatchers();
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_layout);

        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        // Waits for a new fetch to be logged and the spinner to stop, for at most 200 pumps of 50
        // ms each.
        pumpUntil(() -> requests("GET /kategori.php?ulke=1 200") > before && !spinner.isRefreshing());
        assertEquals(before + 1, requests("GET /kategori.php?ulke=1 200"));
        assertEquals(5, list(screen, 5).getCount());
        // The ad frame holds one child after the refresh, so reloading does not add a second ad
        // view.
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.frAdView)).getChildCount());
        assertTrue(dispatchers() <= threads);
    }

    @Test
    public void aFailingCategoryListIsTriedThreeTimesAndThenLeft() {
        // Country 9 answers 404; exactly three attempts are logged, then the spinner stops.
        Intent intent = countries().setClass(RuntimeEnvironment.getApplication(), Cat_Activity.class)
                .putExtra("ulke_url", server + "/kategori.php?ulke=9");
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) open(Cat_Activity.class, intent)
                .findViewById(R.id.swipe_refresh_layout);
        pumpUntil(() -> requests("GET /kategori.php?ulke=9 404") >= 3 && !spinner.isRefreshing());
        assertEquals(3, requests("GET /kategori.php?ulke=9 404"));
        assertFalse(spinner.isRefreshing());
    }

    @Test
    public void aMalformedCategoryIsSkippedAndTheRestStay() {
        // The second country's category list holds a malformed entry; the two good ones are still
        // listed, with Lakes second.
        ListView list = list(categories(1), 2);
        assertEquals(2, list.getCount());
        assertEquals("Lakes", ((TextView) list.getChildAt(1).findViewById(R.id.baslik)).getText().toString());
    }

    @Test
    public void theDrawerOpensTermsFavouritesAndShareAndLeavesForTheCountries() {
        Cat_Activity screen = categories(0);
        Menu drawer = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();

        drawer.performIdentifierAction(R.id.terms, 0);
        assertEquals(server + "/HOME/CAM/info.php", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));

        // With no favourites the drawer item shows a toast and starts nothing; after one is added
        // it opens MyList.
        drawer.performIdentifierAction(R.id.favori, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Empty Favorite List", ShadowToast.getTextOfLatestToast());
        addFavourite(screen);
        drawer.performIdentifierAction(R.id.favori, 0);
        assertEquals(MyList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        drawer.performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the app's store page link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.velnelor.LotusLiveCam"));

        assertFalse(screen.isFinishing());
        // The country item finishes this screen.
        drawer.performIdentifierAction(R.id.country, 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearingTheCacheDeletesTheAppsFoldersButLib() {
        Cat_Activity screen = categories(0);
        File appFolder = screen.getCacheDir().getParentFile();
        // Makes lib and a nested folder in the app's data folder; after clearing, lib is the only
        // entry left, so every other folder there, the cache included, is deleted.
        assertTrue(new File(appFolder, "lib").mkdirs());
        assertTrue(new File(appFolder, "files/saved").mkdirs());

        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.waste, 0);
        assertEquals(Collections.singletonList("lib"), Arrays.asList(appFolder.list()));
        assertEquals("Cache cleared.", ShadowToast.getTextOfLatestToast());
    }
}

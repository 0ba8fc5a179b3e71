/*
 * Reaches MyList as the app does, through the favourites row of the category screen, with two
 * favourites stored, then removes one through its row icon, opens the other in the player and
 * removes the last one.
 */
package com.velnelor.LotusLiveCam.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velnelor.LotusLiveCam.Cat_Activity;
import com.velnelor.LotusLiveCam.R;
import com.velnelor.LotusLiveCam.Screens;
import com.velnelor.LotusLiveCam.models.Database;
import com.velnelor.LotusLiveCam.models.Fav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyListTest extends Screens {

    @Test
    public void listsTheFavouritesRemovesThemAndOpensOneInThePlayer() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.AddtoFavorites(new Fav(101, "Harbour live", "1", "", "", "logo-101", server + "/live/harbour.m3u8", "", "", "",
                "", ""));
        db.AddtoFavorites(new Fav(103, "Bridge", "1", "", "", "logo-103", server + "/sayfa/bridge.html", "", "b(.*)",
                "", "", ""));
        // Tapping row 2 of the categories yields the intent for MyList, carrying the ad extras
        // down from the splash config.
        Cat_Activity categories = categories(0);
        MyList screen = open(MyList.class, tap(categories, 2));
        ListView list = list(screen, 2);
        assertEquals(2, list.getCount());

        list.getChildAt(0).findViewById(R.id.overflow).performClick();
        // The adapter's count drops at once, but the row views are laid out again only after the
        // looper is pumped.
        assertEquals(1, list.getCount());
        pumpUntil(() -> list.getChildCount() == 1);
        assertEquals("Bridge", ((TextView) list.getChildAt(0).findViewById(R.id.baslik)).getText().toString());
        assertFalse(screen.isFinishing());

        // The player intent carries the favourite's stored fields, the number as a string, and the
        // ad extras.
        Intent player = tap(screen, 0);
        assertEquals(Vt.class.getName(), player.getComponent().getClassName());
        assertEquals("103", player.getStringExtra("id"));
        assertEquals("Bridge", player.getStringExtra("KanalAdi"));
        assertEquals(server + "/sayfa/bridge.html", player.getStringExtra("ServerUrl"));
        assertEquals("b(.*)", player.getStringExtra("PatternText"));
        assertEquals("logo-103", player.getStringExtra("logo"));
        assertEquals("iron-1", player.getStringExtra("iron_id"));

        // Removing the last favourite finishes the screen and leaves the database empty.
        list.getChildAt(0).findViewById(R.id.overflow).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(db.chkDB());
    }
}

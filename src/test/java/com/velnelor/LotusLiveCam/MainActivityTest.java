/*
 * Opens MainActivity with the intent the splash screen would send and checks that the server's two
 * entries are listed and that a tap starts Cat_Activity with the row's values and the extras
 * handed on.
 */
package com.velnelor.LotusLiveCam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Screens {

    @Test
    public void listsTheCountriesAndATapOpensTheCountrysCategories() {
        MainActivity main = open(MainActivity.class, countries());
        ListView list = list(main, 2);
        assertEquals(2, list.getCount());
        assertEquals("Italy", ((TextView) list.getChildAt(1).findViewById(R.id.baslik)).getText().toString());

        Intent intent = tap(main, 1);
        assertEquals(Cat_Activity.class.getName(), intent.getComponent().getClassName());
        // The second row carries its category URL, name and id, while ad_id and iron_id come
        // through from the starting intent.
        assertEquals(server + "/kategori.php?ulke=2", intent.getStringExtra("ulke_url"));
        assertEquals("Italy", intent.getStringExtra("ulke"));
        assertEquals("2", intent.getStringExtra("ulke_id"));
        assertEquals("Admob", intent.getStringExtra("ad_id"));
        assertEquals("iron-1", intent.getStringExtra("iron_id"));
    }
}

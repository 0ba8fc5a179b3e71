/*
 * Checks Database against a fresh Robolectric application database: the empty check, lookups by
 * channel number and by name, removal by name, and an update that rewrites only the stream columns
 * while each column reads back into the matching Fav field.
 */
package com.velnelor.LotusLiveCam.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Each column gets a distinct value, so reading back shows which constructor argument lands in
     * which field.
     */
    static Fav fav(int no, String name) {
        return new Fav(no, name, "cat", "desc", "flag.png", "logo.png", "http://a/1.m3u8", "player",
                "pat", "static", "ref", "agent");
    }

    @Test
    public void favouritesAreFoundByNumberAndNameAndRemovedByName() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        assertFalse(db.chkDB());
        db.AddtoFavorites(fav(42, "One"));
        db.AddtoFavorites(fav(7, "Two"));
        assertTrue(db.chkDB());
        assertTrue(db.chkDataId("42"));
        assertFalse(db.chkDataId("43"));
        assertTrue(db.chkDataBase("Two"));
        assertFalse(db.chkDataBase("Three"));

        // The number 0 in this Fav still removes row 42, so removal matches by name, not by
        // number.
        db.RemoveFavo(fav(0, "One"));
        assertFalse(db.chkDataId("42"));
        assertTrue(db.chkDataId("7"));
    }

    @Test
    public void updateChangesOnlyTheStreamColumnsAndRowsReadBackInColumnOrder() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.AddtoFavorites(fav(42, "One"));
        // Changes the row with number 42: its URL, player type, pattern, static text and headers,
        // while the name, logo and user agent stay.
        db.update("42", "http://b/2.m3u8", "p2", "pat2", "static2", "ref2");

        List<Fav> all = db.getAllDatam();
        assertEquals(1, all.size());
        Fav f = all.get(0);
        assertEquals(42, f.getKanalNo());
        assertEquals("One", f.getKanalAdi());
        assertEquals("cat", f.getKategoriNo());
        assertEquals("desc", f.getAciklama());
        assertEquals("flag.png", f.getBayrak());
        assertEquals("logo.png", f.getKanalLogo());
        assertEquals("http://b/2.m3u8", f.getServerUrl());
        assertEquals("p2", f.getPlayerType());
        assertEquals("pat2", f.getPatternText());
        assertEquals("static2", f.getStaticText());
        assertEquals("ref2", f.getHeaders());
        assertEquals("agent", f.getUserAgent());
    }
}

/*
 * Stores favourite channels in one SQLite table through Android's SQLiteOpenHelper, which creates
 * the table on first open and rebuilds it on a version upgrade. AddtoFavorites writes a Fav's
 * channel fields as a row, and getAllDatam reads every row back into Fav objects by column
 * position. RemoveFavo deletes by channel name, update rewrites stream settings by channel number,
 * and the chk methods report whether matching rows exist. Each query and write method opens the
 * writable database itself, so callers only construct the helper with a Context.
 */
package com.velnelor.LotusLiveCam.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class Database extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "AddtoFavori";

    private static final String TABLE_NAME = "Favorite";

    private static final String KEY_ID = "id";
    private static final String KEY_KANALID = "KanalNo";
    private static final String KEY_CNLNAME = "KanalAdi";
    private static final String KEY_CATNO = "KategoriNo";
    private static final String KEY_DESC = "Aciklama";
    private static final String KEY_BAYRAK = "Bayrak";
    private static final String KEY_LOGO = "KanalLogo";
    private static final String KEY_URL = "ServerUrl";
    private static final String KEY_PLAYER = "PlayerType";
    private static final String KEY_PATTEXT = "PatternText";
    private static final String KEY_SITTEXT = "StaticText";
    private static final String KEY_HEADERS = "Headers";
    private static final String KEY_AGENT = "UserAgent";

    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Column order here is the contract for getAllDatam, which reads by index: 0 is id, 1 is
        // KanalNo, and so on up to 12, UserAgent; inserting or reordering a column shifts every
        // index there. Because id is INTEGER PRIMARY KEY, SQLite assigns it when a row is inserted
        // without one.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_KANALID +" INTEGER,"
                + KEY_CNLNAME + " TEXT,"
                + KEY_CATNO + " TEXT,"
                + KEY_DESC + " TEXT,"
                + KEY_BAYRAK + " TEXT,"
                + KEY_LOGO + " TEXT,"
                + KEY_URL + " TEXT,"
                + KEY_PLAYER + " TEXT,"
                + KEY_PATTEXT + " TEXT,"
                + KEY_SITTEXT + " TEXT,"
                + KEY_HEADERS + " TEXT,"
                + KEY_AGENT + " TEXT" + ")";

        database.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops the table with all its rows and recreates it empty rather than migrating data.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }
    public void AddtoFavorites(Fav favs) {
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_KANALID, favs.getKanalNo());
        values.put(KEY_CNLNAME, favs.getKanalAdi());
        values.put(KEY_CATNO, favs.getKategoriNo());
        values.put(KEY_DESC, favs.getAciklama());
        values.put(KEY_BAYRAK, favs.getBayrak());
        values.put(KEY_LOGO, favs.getKanalLogo());
        values.put(KEY_URL, favs.getServerUrl());
        values.put(KEY_PLAYER, favs.getPlayerType());
        values.put(KEY_PATTEXT, favs.getPatternText());
        values.put(KEY_SITTEXT, favs.getStaticText());
        values.put(KEY_HEADERS, favs.getHeaders());
        values.put(KEY_AGENT, favs.getUserAgent());

        // Neither name nor number has a unique constraint, so adding the same channel twice stores
        // two rows; chkDataBase or chkDataId can test for an existing row first.
        database.insert(TABLE_NAME, null, values);
        database.close();
    }

    public void RemoveFavo(Fav favs) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes every row whose KanalAdi equals the given Fav's name, so duplicate rows for one
        // name are deleted together; the Fav's other fields play no part.
        database.delete(TABLE_NAME, KEY_CNLNAME+" = ?", new String[]{favs.getKanalAdi()});
        database.close();
    }
    public List<Fav> getAllDatam() {
        List<Fav> favList = new ArrayList<>();

        String selectTableQuery = "select * from " + TABLE_NAME;
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectTableQuery, null);

        // An empty table makes moveToFirst false, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                Fav favs = new Fav();

                // Only channel fields are filled; listing fields such as ulke_id or country keep
                // their defaults. Example: a row (3, 42, ...) yields KanalNo 42, and the id 3 is
                // dropped.
                favs.setKanalNo(cursor.getInt(1));
                favs.setKanalAdi(cursor.getString(2));
                favs.setKategoriNo(cursor.getString(3));
                favs.setAciklama(cursor.getString(4));
                favs.setBayrak(cursor.getString(5));
                favs.setKanalLogo(cursor.getString(6));
                favs.setServerUrl(cursor.getString(7));
                favs.setPlayerType(cursor.getString(8));
                favs.setPatternText(cursor.getString(9));
                favs.setStaticText(cursor.getString(10));
                favs.setHeaders(cursor.getString(11));
                favs.setUserAgent(cursor.getString(12));

                favList.add(favs);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return favList;
    }
    public boolean chkDataBase(String KanalAdi){
        SQLiteDatabase db =  this.getWritableDatabase();
        String query="SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_CNLNAME +" = ?";
        Cursor cursor=db.rawQuery(query,new String[]{KanalAdi});
        // True when at least one row has exactly this channel name.
        if(cursor!=null && cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
    public boolean chkDB() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
    public boolean chkDataId(String kanalno){
        SQLiteDatabase db =  this.getWritableDatabase();
        // KanalNo is an INTEGER column, so SQLite applies numeric affinity to the bound text; "42"
        // matches a stored 42.
        String query="SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_KANALID +" = ?";
        Cursor cursor=db.rawQuery(query,new String[]{kanalno});
        if(cursor!=null && cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
    /**
     * Rewrites the stream URL, player type, pattern text, static text and headers of every row
     * whose KanalNo equals id; name, logo, category, flag, description and user agent keep their
     * stored values.
     */
    public void update(String id, String url,String player,String pat,String sit,String headers){
        SQLiteDatabase db =  this.getWritableDatabase();
        ContentValues vals = new ContentValues();
        vals.put(KEY_URL,url);
        vals.put(KEY_PLAYER,player);
        vals.put(KEY_PATTEXT,pat);
        vals.put(KEY_SITTEXT,sit);
        vals.put(KEY_HEADERS,headers);
        db.update(TABLE_NAME, vals, KEY_KANALID + "=?", new String[]{id});
    }
}

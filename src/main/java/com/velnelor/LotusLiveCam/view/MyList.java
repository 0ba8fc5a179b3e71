/*
 * Lists the rows the database returns and opens the tapped one in the player through
 * StarterChn.openPlayer, passing the favourite's stored stream fields.
 */
package com.velnelor.LotusLiveCam.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelor.LotusLiveCam.R;
import com.velnelor.LotusLiveCam.adapter.FavListAdapter;
import com.velnelor.LotusLiveCam.models.Database;
import com.velnelor.LotusLiveCam.models.Fav;

/**
 * The favourite channels saved in the database; a channel opens in the player, and its icon
 * removes it.
 */
public class MyList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);

        ListView listView = (ListView) findViewById(R.id.listView);
        // The database is read once, when the screen is created, and the adapter gets that list
        // directly.
        listView.setAdapter(new FavListAdapter(this, new Database(this).getAllDatam()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // Reads the row through the adapter, so position i matches the rows the adapter
                // now holds even after some have been removed.
                Fav f = (Fav) a.getAdapter().getItem(i);
                StarterChn.openPlayer(MyList.this, f.getKanalLogo(), f.getKanalNo(), f.getKanalAdi(), f.getServerUrl(),
                        f.getUserAgent(), f.getHeaders(), f.getPatternText(), f.getStaticText());
            }
        });
    }
}

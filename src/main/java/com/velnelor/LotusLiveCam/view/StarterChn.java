/*
 * Fetches a JSON list of entries from the cat_url extra, turns each into a Buhar appended to
 * titleList, and shows them through ChannelAdapter. A tap hands the entry's stream fields to
 * openPlayer, which the favourites screen also calls, so both screens start the player with the
 * same set of extras. The request queue is made in onCreate and stopped in onDestroy; the ulke and
 * kategory extras come from the screen that started this one.
 */
package com.velnelor.LotusLiveCam.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.velnelor.LotusLiveCam.R;
import com.velnelor.LotusLiveCam.adapter.ChannelAdapter;
import com.velnelor.LotusLiveCam.models.Buhar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of one category from cat_url; a channel opens in the player, and its icon adds it to
 * or removes it from the favourites.
 */
public class StarterChn extends AppCompatActivity {

    private List<Buhar> titleList = new ArrayList<Buhar>();
    private ChannelAdapter adapter;
    private String TAG = StarterChn.class.getSimpleName();
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        // Final so the response callback can use it; every entry gets this value from the intent,
        // not from the JSON.
        final String ulke = getIntent().getStringExtra("ulke");
        setTitle(getIntent().getStringExtra("kategory"));

        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ChannelAdapter(this, titleList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // Positions map straight onto titleList because the adapter was built on that same
                // list.
                Buhar b = titleList.get(i);
                openPlayer(StarterChn.this, b.getKanalLogo(), b.KanalNo(), b.getKanalAdi(), b.getServerUrl(),
                        b.getUserAgent(), b.getHeaders(), b.getPatternText(), b.getStaticText());
            }
        });

        // A GET with no body; Volley delivers both callbacks on the main thread, where titleList
        // and the adapter are touched.
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                getIntent().getStringExtra("cat_url"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Any missing key or a non-numeric KanalNo throws and ends the loop; entries
                    // already added stay listed.
                    JSONArray kanallar = response.getJSONArray("Kanal");
                    for (int i = 0; i < kanallar.length(); i++) {
                        JSONObject obj = kanallar.getJSONObject(i);
                        int KanalNo = obj.getInt("KanalNo");
                        String KanalAdi = obj.getString("KanalAdi");
                        String KanalLogo = obj.getString("KanalLogo");
                        String Bayrak = obj.getString("Bayrak");
                        String ServerUrl = obj.getString("ServerUrl");
                        titleList.add(new Buhar(KanalNo, KanalAdi, ulke, KanalLogo, Bayrak, ServerUrl,
                                KanalLogo, ServerUrl, KanalAdi, obj.getString("UserAgent"), obj.getString("Headers"),
                                obj.getString("PatternText"), obj.getString("StaticText"), obj.getString("KategoriNo"),
                                Bayrak, KanalNo, obj.getString("PlayerType"), obj.getString("Aciklama")));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                }
                // Notifies even after a parse error, so the entries read before it are shown.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Server Error: " + error.getMessage());
            }
        });
        queue = Volley.newRequestQueue(this);
        queue.add(jsonReq);
    }

    @Override
    protected void onDestroy() {
        // Ends the queue's dispatcher threads together with the screen.
        queue.stop();
        super.onDestroy();
    }

    /**
     * Opens the player with the extras that Vt reads, handing on the ad extras this screen got.
     */
    static void openPlayer(Activity activity, String logo, int id, String KanalAdi, String ServerUrl,
                           String UserAgent, String Headers, String PatternText, String StaticText) {
        Intent v_i = new Intent(activity.getApplicationContext(), Vt.class);
        v_i.putExtra("logo", logo);
        // The int number travels as a string, so 103 arrives as "103".
        v_i.putExtra("id", String.valueOf(id));
        v_i.putExtra("KanalAdi", KanalAdi);
        v_i.putExtra("ServerUrl", ServerUrl);
        v_i.putExtra("UserAgent", UserAgent);
        v_i.putExtra("Headers", Headers);
        v_i.putExtra("PatternText", PatternText);
        v_i.putExtra("StaticText", StaticText);
        // Copies the five ad extras from the calling activity's own intent; a key that intent
        // lacks is put as null rather than skipped.
        for (String key : new String[]{"ad_id", "app_id", "banner_unit_id", "inter_unit_id", "iron_id"}) {
            v_i.putExtra(key, activity.getIntent().getStringExtra(key));
        }
        // Started through the activity, not the application context the intent was built with, so
        // no new-task flag is needed.
        activity.startActivity(v_i);
    }
}

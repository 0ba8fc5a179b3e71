/*
 * Shows a list of entries fetched as JSON from the main_link extra and, on a tap, starts
 * Cat_Activity with that row's values. onCreate wires the adapter to titleList before the request
 * is queued, so the Volley callback only has to append to the list and notify the adapter. Each
 * activity owns its request queue, which onDestroy stops.
 */
package com.velnelor.LotusLiveCam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.velnelor.LotusLiveCam.adapter.MainAdapter;
import com.velnelor.LotusLiveCam.models.Main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The country list from main_link; a country opens its categories in Cat_Activity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Backs the adapter and is filled only by the response callback, which Volley runs on the main
     * thread, so no locking is needed.
     */
    private List<Main> titleList = new ArrayList<Main>();
    private MainAdapter adapter;
    private String TAG = MainActivity.class.getSimpleName();
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);

        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new MainAdapter(this, titleList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                Intent c_i = new Intent(getApplicationContext(), Cat_Activity.class);
                // Copies every extra this screen received, such as main_link and the ad ids, so
                // Cat_Activity and the screens after it can read them too.
                c_i.putExtras(getIntent());
                // The three values are read from the tapped row's views, not from titleList, so
                // they reach Cat_Activity only if MainAdapter writes them into baslik_tarih, suku
                // and baslik_id.
                c_i.putExtra("ulke_url", ((TextView) v.findViewById(R.id.baslik_tarih)).getText().toString());
                c_i.putExtra("ulke", ((TextView) v.findViewById(R.id.suku)).getText().toString());
                c_i.putExtra("ulke_id", ((TextView) v.findViewById(R.id.baslik_id)).getText().toString());
                startActivity(c_i);
            }
        });

        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                getIntent().getStringExtra("main_link"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray ulkeler = response.getJSONArray("Ulke");
                    // A missing key or wrong type throws JSONException, which ends the loop; rows
                    // parsed before it stay, so an error at index 2 leaves rows 0 and 1 listed.
                    for (int i = 0; i < ulkeler.length(); i++) {
                        JSONObject obj = ulkeler.getJSONObject(i);
                        titleList.add(new Main(obj.getInt("ulke_id"), obj.getString("country"), obj.getString("ulke"),
                                obj.getString("country_foto"), obj.getString("ulke_flag"), obj.getString("ulke_url")));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                }
                // Runs after the catch too, so a partial list is still shown.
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
        // Stops this screen's dispatcher threads so a closed screen leaves no network threads
        // running.
        queue.stop();
        super.onDestroy();
    }
}

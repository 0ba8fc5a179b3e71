/*
 * Shows a splash screen whose logo fades in, then checks connectivity and fetches a JSON
 * configuration from the server. Values from the reply's "Webcam" array are forwarded as extras to
 * MainActivity, and the splash then finishes. With no connection, an empty reply, or three network
 * errors in a row, a dialog offers to quit or to restart the splash from scratch. All work after
 * the animation runs on the main thread through the Volley queue's callbacks.
 */
package com.velnelor.LotusLiveCam;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.velnelor.LotusLiveCam.models.C;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    /**
     * Created only when the fade-in ends, so it is null before that.
     */
    C cd;
    private ProgressBar load;
    /**
     * link is built once per activity instance from server(), so changing the system property
     * later has no effect on a splash that is already running.
     */
    private String  app_id,link =server() + "/TEMEL/LiveCam/LotusLiveCam/LotusLiveCam.php";
    /**
     * Filled from the server reply and forwarded unchanged as MainActivity extras; any key never
     * read stays null.
     */
    private String banner_unit_id,inter_unit_id,iron_id,ad_id,main_link;
    /**
     * Counts failed requests for this instance only and is never reset here, so only a fresh
     * instance, such as the one the retry button starts, gets three new attempts.
     */
    int deneme = 0;
    /**
     * Created in onCreate and stopped in onDestroy; every request in this activity goes through
     * it.
     */
    private RequestQueue queue;

    /**
     * The server's base address: the system property lotuslivecam.server, or the app's own server.
     */
    static String server() {
        return System.getProperty("lotuslivecam.server", "http://203.0.113.10");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        load = (ProgressBar)findViewById(R.id.load);
        queue = Volley.newRequestQueue(this);
        menuEkraninaGec();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers before the activity goes away.
        queue.stop();
        super.onDestroy();
    }

    private void menuEkraninaGec(){
        load.setVisibility(View.VISIBLE);
        // The connectivity check and the fetch wait until onAnimationEnd, so the logo always
        // finishes fading in first.
        final Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        ImageView gimg = (ImageView)findViewById(R.id.girisLogoImageView);
        animFadeIn.reset();
        gimg.clearAnimation();
        gimg.startAnimation(animFadeIn);
        animFadeIn.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
                cd = new C(getApplicationContext());
                // Without a connection no request is sent and the retry dialog appears directly.
                if (!cd.isConnectingToInternet()) {
                    dene();
                } else {
                    getLinks(link);
                }
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }
    /**
     * The positive button closes the splash. The negative button restarts it.
     */
    private void dene(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);
        builder.setMessage(getResources().getString(R.string.text_no_int));
        builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.dene), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogINeutral, int which) {
                // Restarting with the same intent creates a new SplashActivity, which resets
                // deneme and repeats the fade, check and fetch.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });
        builder.show();
    }
    private void getLinks(final String link) {
        final JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,link, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Starting from an empty array means a reply without a "Webcam" array falls
                // through to the length check and shows the dialog.
                JSONArray feedArray = new JSONArray();
                try {
                    feedArray = response.getJSONArray("Webcam");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (feedArray.length() > 0) {

                // Each element overwrites the same six fields, so the last element's values reach
                // MainActivity. For example, with two elements the second element's main_link is
                // passed.
                for (int i = 0; i < feedArray.length(); i++){
                    try {
                        JSONObject feedObj = feedArray.getJSONObject(i);
                        ad_id = feedObj.getString("ads_tip");
                        main_link = feedObj.getString("main_link");
                        app_id = feedObj.getString("app_id");
                        banner_unit_id = feedObj.getString("banner_unit_id");
                        inter_unit_id = feedObj.getString("inter_unit_id");
                        iron_id = feedObj.getString("iron_id");
                    } catch (JSONException e) {
                        Log.e(VolleyLog.TAG, "JSON Parsing error: " + e.getMessage());
                        fetchTitles();
                        return;
                    }
                }
                fetchTitles();
                } else {
                    dene();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Trace: the first and second errors each resend the request, and the third logs
                // and shows the dialog, so at most three requests are made.
                deneme++;
                if (deneme < 3) {
                getLinks(link);
                } else if (deneme == 3) {
                    Log.e(VolleyLog.TAG, "Server Error: " + error.getMessage());
                    dene();
                }
            }
        });
        queue.add(jsonReq);
    }
    private void fetchTitles() {
        Intent myIntent = new Intent(SplashActivity.this, MainActivity.class);
        // The reply's "ads_tip" value travels under the key ad_id.
        myIntent.putExtra("ad_id", ad_id);
        myIntent.putExtra("main_link", main_link);
        myIntent.putExtra("app_id", app_id);
        myIntent.putExtra("banner_unit_id", banner_unit_id);
        myIntent.putExtra("inter_unit_id", inter_unit_id);
        myIntent.putExtra("iron_id", iron_id);
        SplashActivity.this.startActivity(myIntent);
        load.setVisibility(View.GONE);
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }


}

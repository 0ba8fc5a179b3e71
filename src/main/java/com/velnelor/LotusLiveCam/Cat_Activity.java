/*
 * Shows a pull-to-refresh list of categories for one country, fetched as JSON from a URL passed in
 * the launching intent, and routes each tap to a browser, a web view, the favourites list or a
 * channel screen. onCreate reads the intent extras, wires the toolbar and drawer, starts ad SDK
 * setup in a background task and posts the first fetch. fetchTitles clears the adapter, issues a
 * Volley GET on basliklink, fills titleList from the "Kategory" array and then rebuilds the
 * banner. The ad_id extra picks AdMob or IronSource for both banners and interstitials, and every
 * screen started from here is handed the same five ad extras.
 */
package com.velnelor.LotusLiveCam;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.EBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velnelor.LotusLiveCam.adapter.KatViewAdapter;
import com.velnelor.LotusLiveCam.models.Database;
import com.velnelor.LotusLiveCam.models.Sira;
import com.velnelor.LotusLiveCam.view.MyList;
import com.velnelor.LotusLiveCam.view.StarterChn;
import com.velnelor.LotusLiveCam.view.Webview;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for swipe refresh, drawer item selection and IronSource
 * interstitial events; onCreate and initIronSource register it for each.
 */
public class Cat_Activity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        NavigationView.OnNavigationItemSelectedListener, InterstitialListener {

    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private KatViewAdapter adapter;
    /**
     * URL that fetchTitles requests; it starts as the country URL from the intent and is replaced
     * only by baslikgoster.
     */
    private String basliklink;
    /**
     * The same list instance is given to KatViewAdapter, so fetchTitles appends parsed rows here
     * and then notifies the adapter; the click handler reads entries by list position.
     */
    private List<Sira> titleList;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle toggle;
    String ulke_url;
    String ulke;
    String ulke_id;
    FrameLayout frAdView;
    AdView localAdView;

    /**
     * Copied from the launching intent and forwarded unchanged to every started screen. ad_id
     * equal to "Admob" selects AdMob and any other value selects IronSource; the extra must be
     * present, because ad_id.equals is called on it directly.
     */
    String ad_id, app_id, banner_unit_id, inter_unit_id, iron_id;

    private InterstitialAd mInterstitialAd;

    // log tag
    private String TAG = MainActivity.class.getSimpleName();
    String page = "cat";
    /**
     * Count of consecutive failed fetches: every response sets it back to 0 and every error
     * increments it before deciding on a retry.
     */
    int deneme = 0;
    /**
     * Created in onCreate before the first fetch is posted and stopped in onDestroy.
     */
    private RequestQueue queue;

    /**
     * User id given to IronSource when the advertiser id lookup returns null or an empty string.
     */
    private final String FALLBACK_USER_ID = "userId";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent intent = getIntent();

        ad_id = intent.getStringExtra("ad_id");
        app_id = intent.getStringExtra("app_id");
        banner_unit_id = intent.getStringExtra("banner_unit_id");
        inter_unit_id = intent.getStringExtra("inter_unit_id");
        iron_id = intent.getStringExtra("iron_id");

        ulke_url = intent.getStringExtra("ulke_url");
        ulke = intent.getStringExtra("ulke");
        ulke_id = intent.getStringExtra("ulke_id");
        // The first fetch uses the country URL itself.
        basliklink = ulke_url;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(ulke);
            setSupportActionBar(toolbar);
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The toggle ties the drawer to the toolbar's navigation button; syncState makes the icon
        // match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(Cat_Activity.this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        frAdView = (FrameLayout) findViewById(R.id.frAdView);
        // The banner container stays hidden until a banner load callback in showAds makes it
        // visible.
        frAdView.setVisibility(View.GONE);


        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);
        // The unit id comes from the launching intent; the first load follows the IronSource init
        // in startIronSourceInitTask.
        mInterstitialAd.setAdUnitId(inter_unit_id);
        // Runs whatever ad_id holds, so IronSource is initialised even when AdMob serves the ads;
        // its onPostExecute also makes the first interstitial load.
        startIronSourceInitTask();


        queue = Volley.newRequestQueue(this);
        listView = (ListView) findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.YELLOW);

        titleList = new ArrayList<Sira>();
        adapter = new KatViewAdapter(this, titleList);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted rather than run directly so the spinner and the fetch start on the main thread
        // after onCreate has returned and the layout is attached.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        fetchTitles();
                    }
                }
        );

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {

                // Values come from the row's TextViews as filled by the adapter; baslik_tarih
                // carries the category URL that is passed on as cat_url.
                String kategory = ((TextView)v.findViewById(R.id.baslik)).getText().toString();
                String cat_id = ((TextView)v.findViewById(R.id.baslik_id)).getText().toString();
                String cat_url = ((TextView)v.findViewById(R.id.baslik_tarih)).getText().toString();
                String suku = ((TextView)v.findViewById(R.id.suku)).getText().toString();

                // cat_id values act as row types: 9999 opens cat_url in an external app and shows
                // an interstitial, 9998 opens it in the in-app Webview, 9993 opens favourites, and
                // any other id opens the channel list for that category.
                if(titleList.get(i).cat_id==9999){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(titleList.get(i).cat_url)));
                    if(ad_id.equals("Admob")){
                        mInterstitialAd.show();
                    } else {
                        IronSource.showInterstitial();
                    }
                    // Showing consumes the loaded interstitial, so the next one is requested
                    // straight away for the following 9999 tap or back press.
                    loadGecisReklam();
                } else if (titleList.get(i).cat_id==9998) {
                    Intent u_i = new Intent(getApplicationContext(), Webview.class);
                    u_i.putExtra("url", titleList.get(i).cat_url);
                    u_i.putExtra("ad_id", ad_id);
                    u_i.putExtra("app_id", app_id);
                    u_i.putExtra("banner_unit_id", banner_unit_id);
                    u_i.putExtra("inter_unit_id", inter_unit_id);
                    u_i.putExtra("iron_id", iron_id);
                    startActivity(u_i);
                } else if (titleList.get(i).cat_id==9993) {
                    Database db = new Database(getApplicationContext());
                    // A true result opens MyList; false shows a dialog instead, whereas the
                    // drawer's favourites item shows a toast in the same case.
                    if(db.chkDB()) {
                        Intent w_l = new Intent(getApplicationContext(), MyList.class);
                        w_l.putExtra("ad_id", ad_id);
                        w_l.putExtra("app_id", app_id);
                        w_l.putExtra("banner_unit_id", banner_unit_id);
                        w_l.putExtra("inter_unit_id", inter_unit_id);
                        w_l.putExtra("iron_id", iron_id);
                        startActivity(w_l);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Cat_Activity.this);
                        builder.setMessage("Favorite List Empty. Please add channel.")
                                .setTitle("Empty Favorite List")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    Intent c_i = new Intent(getApplicationContext(), StarterChn.class);
                    c_i.putExtra("kategory", kategory);
                    c_i.putExtra("cat_id", cat_id);
                    c_i.putExtra("cat_url", cat_url);
                    // The channel screen's "ulke" extra is the row's suku text, not this
                    // activity's own ulke.
                    c_i.putExtra("ulke", suku);
                    c_i.putExtra("ad_id", ad_id);
                    c_i.putExtra("app_id", app_id);
                    c_i.putExtra("banner_unit_id", banner_unit_id);
                    c_i.putExtra("inter_unit_id", inter_unit_id);
                    c_i.putExtra("iron_id", iron_id);
                    startActivity(c_i);
                }
            }
        });
    }

    /**
     * Requests the next interstitial from the network chosen by ad_id; it is called once
     * IronSource init finishes and again after each show from a 9999 row. The AdMob request
     * registers one test device id.
     */
    public void loadGecisReklam(){
        if(ad_id.equals("Admob")){
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            IronSource.loadInterstitial();
        }
    }

    /**
     * The advertiser id lookup runs off the main thread, and the SDK is initialised in
     * onPostExecute back on the main thread, before the first interstitial is loaded.
     */
    private void startIronSourceInitTask() {

        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {

                // The advertiser id lookup blocks, so it runs on the AsyncTask's worker thread;
                // the result is delivered to onPostExecute on the main thread.
                return IronSource.getAdvertiserId(Cat_Activity.this);
            }

            @Override
            protected void onPostExecute(String advertisingId) {

                // fallback user id when no advertiser id is available
                String userId  = (TextUtils.isEmpty(advertisingId))? FALLBACK_USER_ID : advertisingId;

                // Init has to come before loadGecisReklam, since the IronSource branch loads an
                // interstitial through the SDK that this call starts.
                initIronSource(iron_id, userId);
                loadGecisReklam();

            }
        }.execute();
    }

    /**
     * The listener is registered before init so that load and show callbacks from the SDK reach
     * this activity's logging methods.
     */
    private void initIronSource(String appKey, String userId){
        // set the listener before init
        IronSource.setInterstitialListener(this);

        // set the IronSource user id
        IronSource.setUserId(userId);

        // init the IronSource SDK
        IronSource.init(this, appKey);

    }
    /**
     * Sets the list link and refreshes the list
     */
    private void baslikgoster(String basliklink) {
        // Only the next fetch sees the new link; it is started through the same posted refresh as
        // in onCreate.
        this.basliklink = basliklink;

        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        fetchTitles();
                    }
                }
        );
    }

    @Override
    public void onRefresh() {
        // Reached from the swipe gesture, the refresh menu item and the error retry in
        // fetchTitles.
        fetchTitles();
    }


    /**
     * Fetching categories json by making HTTP calls
     */
    private void fetchTitles() {

        // clear all the present data
        adapter.clearData();
        // Set here as well because the menu and retry paths do not come from a swipe, which is
        // what normally shows the spinner.
        swipeRefreshLayout.setRefreshing(true);
        // making fresh volley request and getting json
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                basliklink, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Starts empty so that if "Kategory" is missing the parse error leaves length 0:
                // nothing is added, the banner is not rebuilt and only the spinner is stopped.
                JSONArray jsonArray = new JSONArray();
                try {
                    jsonArray = response.getJSONArray("Kategory");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any reply, even one with no rows, counts as success for the retry counter.
                deneme = 0;
                if (jsonArray.length() > 0) {

                    for (int i = 0; i< jsonArray.length(); i++) {
                        try {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            // Each object needs all six keys; a missing or mistyped one throws,
                            // and only that row is skipped while the rest are still added.
                            int cat_id = obj.getInt("cat_id");
                            String kategory = obj.getString("kategory");
                            String ulke = obj.getString("ulke");
                            String cat_foto = obj.getString("cat_foto");
                            String ulke_flag = obj.getString("ulke_flag");
                            String cat_url = obj.getString("cat_url");

                            Sira sira = new Sira(cat_id, kategory, ulke, cat_foto, ulke_flag, cat_url);
                            // adding category to titleList array
                            titleList.add(sira);

                        } catch (JSONException e) {
                            Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                        }
                    }
                    // showAds runs once per non-empty response and replaces the banner in frAdView.
                    showAds();
                    // notifying list adapter about data changes
                    // so that it renders the list view with updated data
                    adapter.notifyDataSetChanged();
                }

                // stopping swipe refresh
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Server Error: " + error.getMessage());
                swipeRefreshLayout.setRefreshing(false);
                // A failed request is reissued through onRefresh, twice at most in a row; a pull or
                // the refresh item tries again.
                if (++deneme < 3) {
                    onRefresh();
                }
            }
        });

        // Adding request to request queue
        queue.add(jsonReq);

    }

    /**
     * Removes the previous banner before adding a new one, so repeated refreshes keep one banner
     * in the container. Visibility is only ever set to visible on a successful load, so after a
     * failure the container keeps whatever state it had.
     */
    private void showAds(){
        frAdView.removeAllViews();
        if(ad_id.equals("Admob")){
            //admob banner show
            localAdView=new AdView(this);
            localAdView.setAdUnitId(banner_unit_id);
            localAdView.setAdSize(AdSize.SMART_BANNER);
            frAdView.addView(localAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            localAdView.loadAd(adRequest);

            localAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            frAdView.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // The IronSource banner is inserted at index 0, wrapping its width and filling the
            // container's height.
            IronSourceBannerLayout banner = IronSource.createBanner(this, EBannerSize.BANNER);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            frAdView.addView(banner, 0, layoutParams);
            IronSource.loadBanner(banner);
            banner.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    frAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                }

                @Override
                public void onBannerAdClicked() {
                }

                @Override
                public void onBannerAdScreenPresented() {
                }

                @Override
                public void onBannerAdScreenDismissed() {
                }

                @Override
                public void onBannerAdLeftApplication() {
                }
            });
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        String shareBody;
        String app_name = getPackageName();

        // set item as selected to persist highlight
        item.setChecked(true);

        switch (item.getItemId()) {
            // Ends this screen and returns to the activity that started it, from which the country
            // was chosen.
            case R.id.country:
                finish();
                break;
            case R.id.terms:
                Intent u_i = new Intent(getApplicationContext(), Webview.class);
                // Terms page address is built from the server base returned by
                // SplashActivity.server().
                u_i.putExtra("url", SplashActivity.server() + "/HOME/CAM/info.php");
                u_i.putExtra("ad_id", ad_id);
                u_i.putExtra("app_id", app_id);
                u_i.putExtra("banner_unit_id", banner_unit_id);
                u_i.putExtra("inter_unit_id", inter_unit_id);
                u_i.putExtra("iron_id", iron_id);
                mDrawerLayout.closeDrawers();
                startActivity(u_i);
                break;
            case R.id.waste:
                // Deletes the app's local files; see clearApplicationData.
                clearApplicationData();
                break;
            case R.id.favori:
                Database db = new Database(getApplicationContext());
                if(db.chkDB()) {
                    Intent w_l = new Intent(getApplicationContext(), MyList.class);
                    w_l.putExtra("ad_id", ad_id);
                    w_l.putExtra("app_id", app_id);
                    w_l.putExtra("banner_unit_id", banner_unit_id);
                    w_l.putExtra("inter_unit_id", inter_unit_id);
                    w_l.putExtra("iron_id", iron_id);
                    startActivity(w_l);
                } else Toast.makeText(getApplicationContext(), "Empty Favorite List", Toast.LENGTH_LONG).show();
                break;
            case R.id.nav_share:
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");

                // Share text with the app's package name appended to a store link.
                shareBody = "This is the best TV app. Enjoy it. https://play.google.com/store/apps/details?id=" + app_name;
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                mDrawerLayout.closeDrawers();
                startActivity(Intent.createChooser(share, "Share via"));
                break;
        }

        // Every item closes the drawer here, including those that already closed it before
        // starting an activity; returning true keeps the item shown as selected.
        mDrawerLayout.closeDrawers();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_cat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The refresh item goes through the same path as a swipe, clearing the list and refetching
        // basliklink.
        if (id == R.id.action_refresh) {
            onRefresh();
            return true;
        }

        // The toggle consumes taps on the drawer button in the toolbar; other items fall through
        // to the superclass.
        if (toggle.onOptionsItemSelected(item)) {
            Toast.makeText(Cat_Activity.this, "this is my Toast message!!! =)", Toast.LENGTH_LONG).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The parent of the cache directory is the app's own data directory; every entry in it except
     * "lib" is removed recursively through deleteDir, and a toast is shown for each removed entry.
     */
    public void clearApplicationData() {
        File cacheDirectory = getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                // everything in the app directory except "lib" is deleted
                if (!fileName.equals("lib")) {
                    deleteDir(new File(applicationDirectory, fileName));
                    Toast.makeText(Cat_Activity.this, "Cache cleared.", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Depth first: each child is deleted before its directory, since File.delete does not remove a
     * non-empty directory. The first failure returns false at once and leaves remaining siblings
     * in place; a plain file goes straight to delete.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so requests still waiting are not sent
        // after the activity is gone.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        // Shows an interstitial from the chosen network before the superclass finishes the
        // activity.
        if(ad_id.equals("Admob")){
            mInterstitialAd.show();
        } else {
            IronSource.showInterstitial();
        }
        super.onBackPressed();
    }

    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");

    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + ironSourceError);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdShowFailed " + ironSourceError);
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed");
    }
}

/*
 * Shows the page named by the intent's "url" extra full-screen in a WebView with JavaScript, DOM
 * storage, databases and multiple windows enabled. Chrome events go to MyWebChromeClient, built
 * with the layouts and title view found in setUpWidgets. Like the player, it reads ad settings
 * from the intent, initialises ironSource after an advertiser id lookup and preloads an
 * interstitial from AdMob or ironSource. Back walks the WebView history first, and with no history
 * left it finishes and shows the interstitial. The close button asks the chrome client to close
 * its child window.
 */
package com.velnelor.LotusLiveCam.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velnelor.LotusLiveCam.R;
import com.velnelor.LotusLiveCam.view.wview.MyWebChromeClient;

import java.lang.reflect.InvocationTargetException;

public class Webview extends Activity implements View.OnClickListener, InterstitialListener {

    private WebView myWebView;

    private String url;

    private MyWebChromeClient myWebChromeClient;

    private RelativeLayout browserLayout;

    private RelativeLayout childLayout;

    private TextView titleText;

    private Button mainCloseButton;

    // ironsource

    private final String FALLBACK_USER_ID = "userId";

    /**
     * As in the player, the exact string "Admob" selects AdMob and anything else selects
     * ironSource. It must be non-null when back is pressed.
     */
    String ad_id;
    String app_id;
    String banner_unit_id;
    String inter_unit_id;
    String iron_id;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        ad_id = intent.getStringExtra("ad_id");
        app_id = intent.getStringExtra("app_id");
        banner_unit_id = intent.getStringExtra("banner_unit_id");
        inter_unit_id = intent.getStringExtra("inter_unit_id");
        iron_id = intent.getStringExtra("iron_id");

        // Only the unit id is set here; loading waits for the ironSource task.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter_unit_id);

        // Init ironSource

        startIronSourceInitTask();

        // Both window settings must come before setContentView, because requestWindowFeature
        // throws once content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webview);
        url = getIntent().getStringExtra("url");
        // setUpWidgets must run before setupBrowser, because the chrome client receives the
        // layouts and title view when it is built; in the other order it would get nulls.
        setUpWidgets();
        setupBrowser(url);
    }

    /**
     * Asks the network that ad_id selects for the next interstitial, with AdMob requests marked
     * for a test device.
     */
    public void loadGecisReklam() {

        if (ad_id.equals("Admob")) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                    "B3EEABB8EE11C2BE770B684D95219ECB").build();
            mInterstitialAd.loadAd(adRequest);

        } else {
            IronSource.loadInterstitial();
        }

    }

    /**
     * Loads an AdMob interstitial whatever ad_id says.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    // IronSource
    private void startIronSourceInitTask() {
        // The advertiser id is looked up in the background. ironSource init and the first ad load
        // then run on the main thread in onPostExecute.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(Webview.this);
            }

            @Override
            protected void onPostExecute(String advertiserId) {
                if (TextUtils.isEmpty(advertiserId)) {
                    advertiserId = FALLBACK_USER_ID;
                }
                initIronSource(iron_id, advertiserId);
                loadGecisReklam();
            }
        }.execute();
    }

    /**
     * The listener is set before init so the callbacks arrive here.
     */
    private void initIronSource(String appKey, String userId) {
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(userId);
        IronSource.init(this, appKey);
    }

    /**
     * Set up the webview: enables js, storage and multiple windows. The WebViewClient() below
     * makes sure that clicking on a link in the webview does not open up the native Browser.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void setupBrowser(String url) {
        myWebView = (WebView) findViewById(R.id.webview);
        WebSettings s = myWebView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setGeolocationEnabled(false);
        s.setSupportMultipleWindows(true);
        s.setAppCacheEnabled(true);
        s.setDatabaseEnabled(true);
        s.setDomStorageEnabled(true);
        // App cache and database files are placed by name under the app's database directory.
        s.setAppCachePath(getApplicationContext().getDatabasePath("myAppCache").getAbsolutePath());
        s.setDatabasePath(getApplicationContext().getDatabasePath("myDatabase").getAbsolutePath());

        myWebChromeClient = new MyWebChromeClient(this, childLayout, browserLayout, titleText);
        myWebView.setWebChromeClient(myWebChromeClient);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.v("WebView", "URL: " + url);
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.v("WebView", "Error: " + failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.v("WebView", "Finished: " + url);
            }
        });

        myWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history steps back one page and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history, the WebView is paused, the activity finishes and the interstitial
            // is shown. The key then goes on to the default handling.
            onPause();
            finish();
            if (ad_id.equals("Admob")) {
                mInterstitialAd.show();
            } else {
                IronSource.showInterstitial();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the close button is wired to this listener.
        if (id == R.id.mainCloseButton) {
            myWebChromeClient.closeChild();
        }
    }

    private void setUpWidgets() {
        browserLayout = (RelativeLayout) findViewById(R.id.mainBrowserLayout);
        childLayout = (RelativeLayout) findViewById(R.id.mainAdChildLayout);
        titleText = (TextView) findViewById(R.id.mainTitleText);
        mainCloseButton = (Button) findViewById(R.id.mainCloseButton);
        mainCloseButton.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Looks up WebView.onPause by reflection and invokes it; if the lookup or call fails,
            // the exception is ignored.
            Class.forName("android.webkit.WebView").getMethod("onPause").invoke(this.myWebView);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e1) {
            // WebView.onPause not available: nothing to pause
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView paused in onPause.
        myWebView.onResume();
    }

    // IS REKLAM

    @Override
    public void onInterstitialAdClicked() {
        // The ironSource callbacks only log, under the player's tag.
        Log.d("Vitamio[Player]", "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdReady() {
        Log.d("Vitamio[Player]", "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Log.d("Vitamio[Player]", "onInterstitialAdLoadFailed " + error);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d("Vitamio[Player]", "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d("Vitamio[Player]", "onInterstitialAdClosed");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d("Vitamio[Player]", "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Log.d("Vitamio[Player]", "onInterstitialAdShowFailed " + error);
    }
}

/*
 * Plays a live stream full-screen in a Vitamio video view, trying a comma-separated list of
 * servers from the launching intent in order. The intent carries parallel comma lists of server
 * URLs, regex patterns, static prefixes and Referer values, all indexed by the shared counter
 * deneme. An empty pattern sends the server URL straight to the player; otherwise kanalayikla
 * fetches the page with Volley and extracts the stream link. A playback error advances deneme and
 * retries the next server, and running past the last one shows a toast. Alongside, it initialises
 * ironSource, preloads an interstitial from AdMob or ironSource, and opens brightness and volume
 * sliders on a double tap.
 */
package com.velnelor.LotusLiveCam.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velnelor.LotusLiveCam.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Vt extends Activity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnInfoListener, InterstitialListener {

	/**
	 * Bound in init rather than onCreate, so these views stay null until the first server is
	 * handed to the player; onConfigurationChanged checks for that.
	 */
	private VideoView mVideoView;

	private TextView downloadRateView, loadRateView;

	private ProgressBar load;

	/**
	 * Parallel arrays split from the intent's comma lists: entry i of each belongs to server i,
	 * and deneme picks the current entry.
	 */
	String[] server_list;
	String[] bolme_text;
	String[] header_bol;
	String[] statik_text;

	/**
	 * Index of the server being tried. It only grows, and reaching server_list.length means every
	 * server has failed.
	 */
	int deneme = 0;
	/**
	 * Raw intent extras. UserAgent is used for both the page fetch and the stream, and Headers
	 * holds one Referer per server.
	 */
	String tv_Adi, tv_url, UserAgent, Headers, PatternText, StaticText, id, logo;
	
	// ironsource

	private final String FALLBACK_USER_ID = "userId";

	/**
	 * ad_id selects the ad network: the exact string "Admob" picks AdMob and any other value picks
	 * ironSource. It must be non-null wherever it is compared.
	 */
	String ad_id;
	String app_id;
	String banner_unit_id;
	String inter_unit_id;
	String iron_id;
	private InterstitialAd mInterstitialAd;
	/**
	 * Volley queue for the page fetches; it is stopped in onDestroy.
	 */
	private RequestQueue queue;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Vitamio.isInitialized(getApplicationContext());
		// Window flags are set before setContentView so the layout is inflated into a full-screen
		// window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_vit);
		
		Intent intent = getIntent();
        ad_id = intent.getStringExtra("ad_id");
        app_id = intent.getStringExtra("app_id");
        banner_unit_id = intent.getStringExtra("banner_unit_id");
        inter_unit_id = intent.getStringExtra("inter_unit_id");
        iron_id = intent.getStringExtra("iron_id");

        // The AdMob interstitial only gets its unit id here. Its first load waits for the
        // ironSource task's onPostExecute.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter_unit_id);

		// Init ironSource

        startIronSourceInitTask();

		// The queue must exist before kanalayikla runs in the branch below.
		queue = Volley.newRequestQueue(this);
		logo = getIntent().getStringExtra("logo");
		id = getIntent().getStringExtra("id");
		tv_Adi = getIntent().getStringExtra("KanalAdi");
		tv_url = getIntent().getStringExtra("ServerUrl");
		UserAgent = getIntent().getStringExtra("UserAgent");
		Headers = getIntent().getStringExtra("Headers");
		PatternText = getIntent().getStringExtra("PatternText");
		StaticText = getIntent().getStringExtra("StaticText");

		// The four extras must all be present: split on a null extra throws before anything plays.
		// An empty PatternText still yields one empty element, which selects direct playback for
		// server 0; empty entries at the end are kept too.
		server_list = tv_url.split(",", -1);
		bolme_text = PatternText.split(",", -1);
		statik_text = StaticText.split(",", -1);
		header_bol = Headers.split(",", -1);

		// Chooses how to start with server 0. For example, PatternText "" gives bolme_text [""],
		// so init(server_list[0]) plays the URL directly; a non-empty pattern means the page is
		// fetched and scraped.
		if (bolme_text[deneme].trim().equals("")
				|| bolme_text[deneme].trim() == null) {
			init(server_list[deneme].trim());
		} else {
			kanalayikla();
		}

	}

	/**
	 * Fetches the current server's page and pulls the stream link out of it with the matching
	 * pattern. A page with no match or an empty link, or a network error, advances deneme and
	 * recurses, so each server is tried at most once per pass.
	 */
	public void kanalayikla() {
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				server_list[deneme].trim(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Extract the stream link from the page using the pattern
						String linkBol = "";
						String link = "";
						// The pattern is compiled for each response and must have at least one
						// capturing group, because group(1) is read.
						Pattern datapat = Pattern.compile(bolme_text[deneme]
								.trim());
						Matcher matcher = datapat.matcher(response);
						if (matcher.find()) {
							// With no static prefix, the captured group is the whole link. With a
							// prefix, the group is appended to it; prefix "live" and group
							// "\/a\/b.m3u8" become "live/a/b.m3u8".
							if (statik_text[deneme].trim().equals("")
									|| statik_text[deneme].trim() == null) {
								linkBol = matcher.group(1);
								// Turns the escaped "\/" sequences used in JSON and script text
								// into plain slashes.
								link = linkBol.replace("\\/", "/");
								if (!link.equals("") && link != null) {
									init(link);
								} else {
									// An empty capture counts as a failed server: move to the next
									// one, or report failure after the last.
									deneme++;
									if (deneme == server_list.length) {
										hatabildir();
									} else {
										kanalayikla();
									}
								}
							} else {
								linkBol = statik_text[deneme].trim()
										+ matcher.group(1);
								link = linkBol.replace("\\/", "/");
								if (!link.equals("") && link != null) {
									init(link);
								} else {
									hatabildir();
								}
							}
						} else {
							// No match on this page also counts as a failed server.
							deneme++;
							if (deneme == server_list.length) {
								hatabildir();
							} else {
								kanalayikla();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or HTTP error advances to the next server in the same way.
						deneme++;
						if (deneme == server_list.length) {
							hatabildir();
						} else {
							kanalayikla();
						}
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				if (!UserAgent.equals("")) {
					headers.put("User-Agent", UserAgent);
				}
				if (!Headers.equals("")) {
					headers.put("Referer", header_bol[deneme].trim());
				}
				return headers;
			}
		};
		queue.add(stringRequest);
	}

	/**
	 * Only shows the toast; the activity stays open without playback.
	 */
	public void hatabildir() {
		Toast.makeText(
				Vt.this,
				"There is a problem with the channel. It will be fixed as soon as possible.",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Rebinds views and listeners on every call, so a retry from onError re-registers them on the
	 * same VideoView before giving it the new URI.
	 */
	public void init(String link) {
		load = (ProgressBar) findViewById(R.id.load);
		downloadRateView = (TextView) findViewById(R.id.download_rate);
		loadRateView = (TextView) findViewById(R.id.load_rate);
		mVideoView = (VideoView) findViewById(R.id.surface_view);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		mVideoView.setOnInfoListener(this);

		Uri u = Uri.parse(link);
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("user-agent", UserAgent);

		// With a user agent, the header map goes to the player and the spinner shows at once.
		// Without one, the plain URI is used and the spinner waits for onInfo.
		if (UserAgent != null && !UserAgent.equals("")) {
			mVideoView.requestFocus();
			loading();
			mVideoView.setVideoURI(u, headers);
		} else {
			mVideoView.setVideoURI(u);
		}
	}

	private void loading() {
		load.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		loadRateView.setText(percent + "%");
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d("ONLINE TV", "Complete");
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Same advance-and-retry rule as in onCreate: the next server is played directly if its
		// pattern is empty and scraped otherwise. Returning false leaves the error unhandled by
		// this listener.
		deneme++;
		if (deneme == server_list.length) {
			hatabildir();
		} else {
			if (bolme_text[deneme].trim().equals("")
					|| bolme_text[deneme].trim() == null) {
				init(server_list[deneme].trim());
			} else {
				kanalayikla();
			}

		}

		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// While not playing (buffering), it shows the spinner and the extra value labelled as
		// kb/s. Once playback runs, it hides all three views. Returning true marks the info as
		// handled.
		if (!mVideoView.isPlaying()) {
			load.setVisibility(View.VISIBLE);
			downloadRateView.setText(extra + "kb/s" + "  ");
			loadRateView.setText("");
			downloadRateView.setVisibility(View.VISIBLE);
			loadRateView.setVisibility(View.VISIBLE);
		} else {
			load.setVisibility(View.GONE);
			downloadRateView.setVisibility(View.GONE);
			loadRateView.setVisibility(View.GONE);
		}
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d("ONLINE TV", "Prepared");
		loadComplete(mp);
	}

	private void loadComplete(MediaPlayer mp) {
		load.setVisibility(View.GONE);
		// Playback starts as soon as the stream is prepared, and the spinner is hidden first.
		mVideoView.start();
		mVideoView.resume();

	}

	// IRONSOURCE

	private void startIronSourceInitTask() {
		// The advertiser id is fetched off the main thread. onPostExecute runs on the main thread,
		// and ironSource init and the first ad load happen there, so no ad is requested before the
		// lookup ends.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return IronSource.getAdvertiserId(Vt.this);
			}

			@Override
			protected void onPostExecute(String advertiserId) {
				// A null or empty id falls back to the fixed user id.
				if (TextUtils.isEmpty(advertiserId)) {
					advertiserId = FALLBACK_USER_ID;
				}
				initIronSource(iron_id, advertiserId);
				loadGecisReklam();

			}
		}.execute();
	}

	private void initIronSource(String appKey, String userId) {
		// The listener is registered before init so interstitial callbacks reach this activity.
		IronSource.setInterstitialListener(this);

		IronSource.setUserId(userId);
		IronSource.init(this, appKey);
	}

	/**
	 * Shows from the chosen network without checking readiness, then requests the next ad.
	 */
	public void reklam() {

		if (ad_id.equals("Admob")) {
			mInterstitialAd.show();
		} else {
			IronSource.showInterstitial();
		}
		loadGecisReklam();

	}

	/**
	 * Shows an AdMob ad only if one is loaded, then reloads from whichever network ad_id selects.
	 */
	public void showGecisReklam() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		loadGecisReklam();
	}

	public void loadGecisReklam() {

		if (ad_id.equals("Admob")) {
			// AdMob requests carry one registered test device id.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					"B3EEABB8EE11C2BE770B684D95219ECB").build();
			mInterstitialAd.loadAd(adRequest);

		} else {
			IronSource.loadInterstitial();
		}

	}

	@Override
	protected void onDestroy() {
		queue.stop();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The activity is finished first and the interstitial is then shown from the network that
		// ad_id selects.
		finish();

		if (ad_id.equals("Admob")) {
			mInterstitialAd.show();
		} else {
			IronSource.showInterstitial();
		}
	}

	// IS REKLAM

	@Override
	public void onInterstitialAdClicked() {
		android.util.Log.d("Vitamio[Player]", "onInterstitialAdClicked");
	}

	@Override
	public void onInterstitialAdReady() {
		android.util.Log.d("Vitamio[Player]", "onInterstitialAdReady");
	}

	@Override
	public void onInterstitialAdLoadFailed(IronSourceError error) {
		android.util.Log.d("Vitamio[Player]", "onInterstitialAdLoadFailed "
				+ error);
	}

	@Override
	public void onInterstitialAdOpened() {
		android.util.Log.d("Vitamio[Player]", "onInterstitialAdOpened");
	}

	@Override
	public void onInterstitialAdClosed() {
		android.util.Log.d("Vitamio[Player]", "onInterstitialAdClosed");
	}

	@Override
	public void onInterstitialAdShowSucceeded() {
		android.util.Log.d("Vitamio[Player]", "onInterstitialAdShowSucceeded");
	}

	@Override
	public void onInterstitialAdShowFailed(IronSourceError error) {
		android.util.Log.d("Vitamio[Player]", "onInterstitialAdShowFailed "
				+ error);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (mVideoView != null) {
			// Reapplies the video layout after a size or orientation change. It is skipped while
			// the view is still null before init.
			mVideoView.setVideoLayout(1, 0);
		}
		super.onConfigurationChanged(newConfig);
	}

	WindowManager.LayoutParams layoutParams;
	AudioManager audioManager;

	private void onDoubleTap() {
		// Kept in fields so the seek bar listeners below can reach them.
		layoutParams = getWindow().getAttributes();
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(30, 30, 30, 0);

		TextView tvBrightness = new TextView(this);
		tvBrightness.setText("Brightness");
		tvBrightness.setPadding(5, 0, 0, 5);
		layout.addView(tvBrightness);

		SeekBar brightness = new SeekBar(this);
		float mCurrentBrightness = layoutParams.screenBrightness;
		// screenBrightness is a 0..1 fraction scaled to the seek bar's default range of 0..100. A
		// negative value, which means the system setting applies, shows as 0.
		brightness.setProgress((int) (layoutParams.screenBrightness * 100));
		brightness
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Maps progress back to a fraction, so 50 becomes 0.5, and reapplies the
						// window attributes.
						layoutParams.screenBrightness = (float) progress / 100;
						getWindow().setAttributes(layoutParams);
					}
				});
		layout.addView(brightness);

		TextView tvVolume = new TextView(this);
		tvVolume.setText("Volume");
		tvVolume.setPadding(5, 10, 0, 5);
		layout.addView(tvVolume);

		SeekBar volume = new SeekBar(this);
		volume.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		volume.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Flags 0 set the music stream volume without showing the system volume UI.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, 0);
			}
		});
		layout.addView(volume);

		// The OK button has no listener and only dismisses the dialog.
		new AlertDialog.Builder(this).setView(layout)
				.setPositiveButton("OK", null).show();
	}

	/**
	 * True during the 500 ms window after a first tap; a second ACTION_UP inside it opens the
	 * dialog.
	 */
	Boolean catchDoubleTap = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		// Only ACTION_UP counts as a tap, and every touch event is consumed by returning true.
		if (action == MotionEvent.ACTION_UP) {
			if (!this.catchDoubleTap) {
				// first tap: wait 500 ms for a second one
				this.catchDoubleTap = true;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						catchDoubleTap = false;
					}
				}, 500);
			} else {
				onDoubleTap();
			}
			return true;
		} else {
			return true;
		}
	}
}

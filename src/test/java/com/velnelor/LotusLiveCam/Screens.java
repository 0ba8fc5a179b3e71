package com.velnelor.LotusLiveCam;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.Server;

/**
 * What the screens' tests share: the server stand-in, the app's own way from one screen to the
 * next, and a main looper pumped with the clock following real time, so that replies arrive.
 */
public abstract class Screens {
    protected String server;

    @Before
    public void startServer() throws IOException {
        server = Server.start(0);
    }

    public static void pumpUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The network threads of the request queues still running. */
    public static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen's list to hold rows, taps row position, returns the intent it started. */
    public static Intent tap(Activity screen, int position) {
        ListView list = list(screen, position + 1);
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The screen's list once at least rows rows are laid out. */
    public static ListView list(Activity screen, int rows) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        pumpUntil(() -> list.getChildCount() >= rows);
        return list;
    }

    /** The country list as the splash screen opens it with the stand-in's config. */
    protected Intent countries() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("ad_id", "Admob");
        intent.putExtra("main_link", server + "/ulke.php");
        intent.putExtra("app_id", "app-1");
        intent.putExtra("banner_unit_id", "banner-1");
        intent.putExtra("inter_unit_id", "inter-1");
        intent.putExtra("iron_id", "iron-1");
        return intent;
    }

    /** The categories of a country, opened by a tap in the country list. */
    protected Cat_Activity categories(int country) {
        Intent intent = tap(open(MainActivity.class, countries()), country);
        assertNotNull(intent);
        return open(Cat_Activity.class, intent);
    }
}

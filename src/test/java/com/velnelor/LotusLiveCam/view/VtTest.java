package com.velnelor.LotusLiveCam.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velnelor.LotusLiveCam.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class VtTest extends Screens {

    /** What a tap on a channel in the channels of a Turkish category starts. */
    Intent channel(int category, int channel) {
        // Builds the intent without opening the player, so a test can take a measure first.
        return tap(open(StarterChn.class, tap(categories(0), category)), channel);
    }

    /** The player for a channel, opened by that tap. */
    Vt player(int category, int channel) {
        return open(Vt.class, channel(category, channel));
    }

    /** What the player was handed, once it has been handed something. */
    static String played() {
        pumpUntil(() -> !ShadowLog.getLogsForTag("VideoView").isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("VideoView");
        // Null when nothing was logged before pumpUntil stopped, so an assertEquals fails cleanly
        // instead of get(0) throwing.
        return logs.isEmpty() ? null : logs.get(0).msg;
    }

    @Test
    public void aDirectStreamGoesStraightToThePlayer() {
        player(0, 0);
        assertEquals("playing " + server + "/live/harbour.m3u8", played());
    }

    @Test
    public void aPageIsFetchedWithItsHeadersAndItsLinkPlayedBehindTheStaticText() {
        player(0, 1);
        // The link "oldtown/index.m3u8" captured from the page is appended to the StaticText
        // server + "/live/". The user agent travels as a header map.
        assertEquals("playing " + server + "/live/oldtown/index.m3u8 headers {user-agent=LiveCamPlayer/1.0}", played());
        // The Referer sent equals the Headers extra, server + "/sayfa/".
        assertTrue(Server.log.contains("server: GET /sayfa/oldtown.html 200 User-Agent=LiveCamPlayer/1.0 Referer="
                + server + "/sayfa/"));
    }

    @Test
    public void aFailingServerGivesWayToTheNext() {
        Intent bridge = channel(0, 2);
        // Counted before opening, so the difference is what the player and its retries add. Up to
        // 4 are allowed.
        long threads = dispatchers();
        open(Vt.class, bridge);
        assertEquals("playing " + server + "/live/bridge.m3u8", played());
        assertTrue(dispatchers() - threads <= 4);
        // The first source answered 404, proving the stream came from a later one.
        assertTrue(Server.log.stream().anyMatch(line -> line.startsWith("server: GET /sayfa/bridge-old.html 404")));
    }

    @Test
    public void whenEveryServerFailsTheUserIsTold() {
        player(1, 1);
        String problem = "There is a problem with the channel. It will be fixed as soon as possible.";
        // The toast comes only after every source has failed, so the looper is pumped until it
        // appears.
        pumpUntil(() -> problem.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(problem, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("VideoView").isEmpty());
    }

    @Test
    public void aDoubleTapOpensBrightnessAndVolume() {
        Vt screen = player(0, 0);
        // Two down/up pairs at one point with no time between them, well inside a double-tap
        // window.
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}

/*
 * Tests the Webview screen, opened from the fourth entry of the category list. It checks that the
 * screen loads its page and passes pause and resume on to the WebView. It then checks that a
 * window the page opens is added to mainAdChildLayout with its title shown, until the close button
 * removes it.
 */
package com.velnelor.LotusLiveCam.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnelor.LotusLiveCam.R;
import com.velnelor.LotusLiveCam.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest extends Screens {

    @Test
    public void loadsItsPageAndShowsANewWindowUntilItIsClosed() {
        // The controller is kept so the test can drive pause and resume later.
        ActivityController<Webview> controller = Robolectric.buildActivity(Webview.class, tap(categories(0), 3)).setup();
        Webview screen = controller.get();
        WebView page = (WebView) screen.findViewById(R.id.webview);
        assertEquals(server + "/HOME/CAM/about.html", shadowOf(page).getLastLoadedUrl());
        controller.pause();
        assertTrue(shadowOf(page).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(page).wasOnResumeCalled());

        RelativeLayout child = (RelativeLayout) screen.findViewById(R.id.mainAdChildLayout);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // The message targets a main-looper handler so the client can send it. Its obj must be a
        // WebViewTransport, into which the client puts the new window's WebView.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = page.new WebViewTransport();
        // True tells WebView that a window was created.
        assertTrue(chrome.onCreateWindow(page, false, true, message));
        WebView window = ((WebView.WebViewTransport) message.obj).getWebView();
        chrome.onReceivedTitle(window, "Camera map");
        assertEquals(View.VISIBLE, child.getVisibility());
        // The new window is expected to be the layout's last child, drawn above the rest.
        assertEquals(window, child.getChildAt(child.getChildCount() - 1));
        assertEquals("Camera map", ((TextView) screen.findViewById(R.id.mainTitleText)).getText().toString());

        screen.findViewById(R.id.mainCloseButton).performClick();
        assertEquals(View.GONE, child.getVisibility());
        // -1 means the window was removed from the layout, not just hidden with it.
        assertEquals(-1, child.indexOfChild(window));
    }
}

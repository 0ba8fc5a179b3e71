/*
 * Handles a page's request for a new window by building a child WebView inside childLayout, below
 * titleText, and hiding browserLayout until the window closes. The child shares this client, so
 * its title updates and its own close call come back here, and childView holds the one child there
 * is at a time.
 */
package com.velnelor.LotusLiveCam.view.wview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows a window that the page opens as a child WebView in childLayout, over the browser, with the
 * child's title in titleText, until the page or the close button closes it.
 */
public class MyWebChromeClient extends WebChromeClient {

    private Activity activity;
    private RelativeLayout childLayout;
    private RelativeLayout browserLayout;
    private TextView titleText;
    private WebView childView;

    public MyWebChromeClient(Activity activity, RelativeLayout childLayout, RelativeLayout browserLayout, TextView titleText) {
        this.activity = activity;
        this.childLayout = childLayout;
        this.browserLayout = browserLayout;
        this.titleText = titleText;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Drops any earlier child first, so a second window replaces the first instead of stacking
        // on it.
        closeChild();
        childView = new WebView(activity);
        childView.getSettings().setJavaScriptEnabled(true);
        childView.setWebChromeClient(this);
        // A plain WebViewClient makes the child load its links itself instead of passing them to
        // another app.
        childView.setWebViewClient(new WebViewClient());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, titleText.getId());
        childLayout.addView(childView, params);
        titleText.setText(childView.getTitle());
        childLayout.setVisibility(View.VISIBLE);
        browserLayout.setVisibility(View.GONE);

        // The transport returns the child to the WebView that asked for it; setWebView must come
        // before sendToTarget, and returning true tells it a window was made.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(childView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Titles from the main browser are ignored, so only the child's title goes in the header.
        if (view == childView) {
            titleText.setText(title);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        closeChild();
    }

    public void closeChild() {
        if (childView != null) {
            childLayout.removeView(childView);
            childView.destroy();
            childView = null;
        }
        // Runs even when there is no child, so calling it always brings the browser back into
        // view.
        childLayout.setVisibility(View.GONE);
        browserLayout.setVisibility(View.VISIBLE);
    }
}

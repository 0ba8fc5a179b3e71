// Stand-in for the Vitamio player SDK, which no registry serves: a player that decodes nothing.
// It writes to the log the stream it is asked to play, so that a run shows which link a channel resolved to.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.util.Map;

public class VideoView extends View {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(MediaController controller) {
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        Log.i("VideoView", "playing " + uri + (headers == null ? "" : " headers " + headers));
    }

    /**
     * Always false, even after start(), while the real view reports whether playback runs.
     */
    public boolean isPlaying() {
        return false;
    }

    public void start() {
    }

    public void resume() {
    }

    public void setVideoLayout(int layout, float aspectRatio) {
    }
}

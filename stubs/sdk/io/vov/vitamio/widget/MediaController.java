// Stand-in for the Vitamio player SDK, which no registry serves: a player that decodes nothing.
package io.vov.vitamio.widget;

import android.content.Context;

public class MediaController {
    public MediaController(Context context) {
    }
}

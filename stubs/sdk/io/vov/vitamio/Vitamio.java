// Stand-in for the Vitamio player SDK, which no registry serves: a player that decodes nothing.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    /**
     * Always true here, while the real check looks at whether the native libraries are ready.
     */
    public static boolean isInitialized(Context context) {
        return true;
    }
}

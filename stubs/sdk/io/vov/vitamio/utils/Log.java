// Stand-in for the Vitamio player SDK, which no registry serves: a player that decodes nothing.
package io.vov.vitamio.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}

// Stand-in for a phone: starts the server stand-in, then runs the app from SplashActivity under
// Robolectric, following the activities it starts as a back stack, and takes typed commands from
// standard input. After each step it prints the screen as text and writes a screenshot. It is no test:
// stubs/phone starts it, surefire does not run it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnelor.LotusLiveCam.R;
import com.velnelor.LotusLiveCam.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    /** The log tags that the app's code and the stand-ins write under. */
    private static final List<String> APP_TAGS = Arrays.asList("MainActivity", "StarterChn", "Volley",
            "WebView", "Vitamio[Player]", "ONLINE TV", "VideoView");
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int logsShown, serverLogsShown, step;
    private String toastShown;

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Phone.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Server.start(0);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        stack.add(Robolectric.buildActivity(SplashActivity.class, start).setup());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = "start";
        while (line != null && !line.trim().equals("quit") && !stack.isEmpty()) {
            System.out.println("> " + line);
            try {
                command(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
            show();
            line = stack.isEmpty() ? null : in.readLine();
        }
        System.out.println(stack.isEmpty() ? "The app closed." : "Bye.");
    }

    /** Commands: tap N, icon N, pick NAME, positive, negative, doubletap, back. */
    private void command(String[] w) {
        Activity a = top();
        Dialog dialog = dialog();
        switch (w[0]) {
            case "tap":
            case "icon":
                ListView list = (ListView) a.findViewById(R.id.listView);
                int position = Integer.parseInt(w[1]) - 1;
                View row = list.getChildAt(position - list.getFirstVisiblePosition());
                if (w[0].equals("tap")) {
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                } else {
                    row.findViewById(R.id.overflow).performClick();
                }
                break;
            case "pick":
                int id = a.getResources().getIdentifier(w[1], "id", a.getPackageName());
                NavigationView nav = (NavigationView) a.findViewById(R.id.nav_view);
                if (nav != null && nav.getMenu().findItem(id) != null) {
                    nav.getMenu().performIdentifierAction(id, 0);
                } else {
                    shadowOf(a).clickMenuItem(id);
                }
                break;
            case "positive":
            case "negative":
                int which = w[0].equals("positive") ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE;
                (dialog instanceof android.support.v7.app.AlertDialog
                        ? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
                        : ((android.app.AlertDialog) dialog).getButton(which)).performClick();
                break;
            case "doubletap":
                for (int i = 0; i < 2; i++) {
                    long now = SystemClock.uptimeMillis();
                    a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
                    a.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
                }
                break;
            case "back":
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "start":
                break;
            default:
                System.out.println("? commands: tap N, icon N, pick NAME, positive, negative, doubletap, back, quit");
        }
    }

    /**
     * Pumps the main looper with the clock following real time, starting the activities the app
     * asks for and closing those that finish, until nothing has happened for a while.
     */
    private void settle() throws InterruptedException {
        long begin = System.currentTimeMillis(), last = begin, quiet = begin;
        int seen = -1;
        while (!stack.isEmpty()) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                String target = intent.getComponent() == null ? null : intent.getComponent().getClassName();
                if (target == null || !target.startsWith(RuntimeEnvironment.getApplication().getPackageName())) {
                    Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    // An intent for another app, such as a chooser wrapping a share, is only
                    // printed and never opened, unlike on a phone, where that app or a chooser
                    // would start.
                    System.out.println("intent for another app: " + intent.toUri(0)
                            + (shared == null ? "" : " sharing " + shared.toUri(0)));
                    continue;
                }
                try {
                    // The activity below is paused and stopped before the new one is built.
                    // Android pauses it, brings the new one up to resumed, and only then stops the
                    // old one.
                    stack.get(stack.size() - 1).pause().stop();
                    stack.add(Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    // When the top activity finishes, it is stopped before the one below restarts
                    // and resumes. Android resumes the one below first and stops the finishing one
                    // after. An activity finishing lower in the stack is only destroyed.
                    if (i == stack.size()) {
                        gone.pause().stop();
                        if (i > 0) {
                            stack.get(i - 1).restart().resume();
                        }
                    }
                    gone.destroy();
                }
            }
            int happened = stack.size() * 1000000 + ShadowLog.getLogs().size() + Server.log.size();
            if (happened != seen) {
                seen = happened;
                quiet = now;
            }
            if ((now - begin > 1500 && now - quiet > 700) || now - begin > 15000) {
                return;
            }
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Prints the screen as text, the log lines since the last step, and writes a screenshot. */
    private void show() throws Exception {
        for (; logsShown < ShadowLog.getLogs().size(); logsShown++) {
            ShadowLog.LogItem item = ShadowLog.getLogs().get(logsShown);
            if (APP_TAGS.contains(item.tag)) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
        for (; serverLogsShown < Server.log.size(); serverLogsShown++) {
            if (!Server.log.get(serverLogsShown).contains(" /img/")) {
                System.out.println("log " + Server.log.get(serverLogsShown));
            }
        }
        if (stack.isEmpty()) {
            return;
        }
        Activity a = top();
        CharSequence title = a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null
                ? ((AppCompatActivity) a).getSupportActionBar().getTitle() : a.getTitle();
        System.out.println("== " + a.getClass().getSimpleName() + ": " + title);
        ListView list = (ListView) a.findViewById(R.id.listView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            System.out.println("  " + (list.getFirstVisiblePosition() + i + 1) + ". " + texts(list.getChildAt(i)));
        }
        View web = a.findViewById(R.id.webview);
        if (web != null) {
            System.out.println("  web page: " + shadowOf((WebView) web).getLastLoadedUrl());
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(toastShown)) {
            System.out.println("  toast: " + toast);
        }
        toastShown = toast;

        View decor = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        decor.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((shot.getWidth() - d.getWidth()) / 2f, (shot.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File file = new File("target/phone/" + String.format("%02d-%s.png", ++step, a.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    /** The texts of the visible text views under a view, buttons in brackets, the favourite icon by name. */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof Button) {
            return "[" + ((Button) view).getText() + "] ";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : text + " | ";
        }
        if (view.getId() == R.id.overflow && ((ImageView) view).getDrawable() != null) {
            Drawable.ConstantState icon = ((ImageView) view).getDrawable().getConstantState();
            return icon.equals(view.getContext().getDrawable(R.drawable.eks).getConstantState()) ? "(eks) " : "(art) ";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

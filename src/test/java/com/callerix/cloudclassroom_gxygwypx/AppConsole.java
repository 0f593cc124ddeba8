/*
 * Drives the app from a console. main runs session as a JUnit test, and session reads one command
 * per line and hands it to run. run first resolves the views, numbers and requests the command
 * needs, so a bad command prints as an error. It then wraps the user's or device's act in a
 * Runnable whose exceptions go through AppHarness.crash. settle and screen both end with
 * newToasts, which shares the toasts counter so each toast is printed only once.
 */
package com.callerix.cloudclassroom_gxygwypx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start: runs the app under Robolectric from the manifest's launcher activity with the
 * replacement server, and reads commands from standard input:
 * tap ID | type ID TEXT | enter ID | back | wait SECONDS | pick ID POSITION | swipe ID POSITION |
 * scroll ID | scan TEXT | photo FILE... | net wifi|mobile|none | restart | screen | quit.
 * ID is a view id name (a visible text is accepted too) in the popup, dialog or activity in front.
 * An exception that the app's code throws during a command goes to its crash handler, as on the
 * device. Run: mvn -q -o test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class AppConsole {

    /**
     * Exits with 0 only when session finished without a failure, so a script can check the exit
     * status; each failure's stack trace is printed with an "error: " prefix.
     */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        org.junit.runner.Result result = new JUnitCore().run(AppConsole.class);
        for (Failure f : result.getFailures()) System.out.println("error: " + f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Index into the application's shown-toast list of the first toast not yet printed; newToasts
     * advances it and never resets it.
     */
    private int toasts;

    @Test
    public void session() throws Exception {
        // The server comes first so the app finds it at launch, and providers runs before launch
        // because a content provider installs the default uncaught-exception handler that
        // AppHarness.crash requires.
        AppHarness.server();
        AppHarness.providers();
        Activity a = AppHarness.launch();
        System.out.println("started " + a.getClass().getSimpleName()
                + " (commands: tap, type, enter, back, wait, pick, swipe, scroll, scan, photo, net, restart, screen, quit)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            // Splits into at most three parts, so text after the id keeps its spaces: "type
            // et_name hello world" gives ["type", "et_name", "hello world"].
            String[] w = line.trim().split("\\s+", 3);
            // A blank line splits into [""], so it is skipped here rather than reported as an
            // unknown command.
            if (w[0].isEmpty()) continue;
            try {
                if (w[0].equals("quit")) break;
                System.out.println(run(w));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            System.out.flush();
        }
    }

    /** Finds what the command acts on (a fault there is the driver's), then acts as the user or device. */
    private String run(String[] w) {
        Activity before = AppHarness.top();
        // Only these four commands work with an empty stack; every other command resolves views
        // through AppHarness.top(), which would be null here.
        if (before == null && !w[0].matches("restart|net|wait|screen")) return "error: the app is closed (restart starts it)";
        Runnable action;
        switch (w[0]) {
            case "tap": {
                View v = find(w[1]);
                action = () -> AppHarness.tap(v);
                break;
            }
            case "type": {
                // A view that is not an EditText throws ClassCastException here, before any
                // action, so it prints as an error and not as a crash.
                EditText v = (EditText) find(w[1]);
                action = () -> v.setText(w.length > 2 ? w[2] : "");
                break;
            }
            case "enter": {
                View v = find(w[1]);
                action = () -> AppHarness.enter(v);
                break;
            }
            case "back":
                action = AppHarness::back;
                break;
            case "wait": {
                // Seconds may be fractional: "wait 1.5" gives 1500 ms of app time.
                long ms = (long) (Double.parseDouble(w[1]) * 1000);
                action = () -> AppHarness.idle(ms);
                break;
            }
            case "pick":
                // pick resolves the list row now, so an unknown position is an error; only the
                // click runs as the action.
                action = pick(find(w[1]), Integer.parseInt(w[2].trim()));
                break;
            case "swipe": {
                View list = find(w[1]);
                int position = Integer.parseInt(w[2].trim());
                action = () -> AppHarness.swipe(list, position);
                break;
            }
            case "scroll": {
                View list = find(w[1]);
                action = () -> AppHarness.scroll(list);
                break;
            }
            case "scan": {
                String text = line(w);
                // Called before the action only to fail early with "no scanner on screen".
                AppHarness.scanner();
                action = () -> AppHarness.scan(text);
                break;
            }
            case "photo": {
                // Each single space separates one path, so "photo a.png b.png" gives two files and
                // the gallery receives both.
                String[] paths = line(w).split(" ");
                File[] images = new File[paths.length];
                for (int i = 0; i < paths.length; i++) images[i] = new File(paths[i]);
                // Taken from the activity now, so a missing gallery or camera request is an error
                // and not a crash.
                ShadowActivity.IntentForResult request = AppHarness.photoRequest();
                action = () -> {
                    try {
                        AppHarness.photo(request, images);
                    } catch (java.io.IOException e) {
                        // Rethrown unchecked so an unreadable image takes the crash path below
                        // like any other exception from the action.
                        throw new java.io.UncheckedIOException(e);
                    }
                };
                break;
            }
            case "net":
                if (w[1].equals("wifi")) action = AppHarness::wifi;
                else if (w[1].equals("mobile")) action = AppHarness::mobile;
                else if (w[1].equals("none")) action = AppHarness::offline;
                else return "error: net wifi|mobile|none";
                break;
            case "restart":
                action = AppHarness::restart;
                break;
            case "screen":
                // screen only reports and changes nothing, so it skips settle.
                return screen();
            default:
                return "error: unknown command " + w[0];
        }
        try {
            action.run();
            // An app exception does not stop the report: the crash handler may start an error
            // screen, and settle then shows it as the new top activity.
            return settle(before);
        } catch (RuntimeException e) {
            AppHarness.crash(e);
            return "crash: " + e + "\n" + settle(before);
        }
    }

    private static String line(String[] w) {
        // Rejoins the two trailing parts: "scan a b" splits to ["scan", "a", "b"] and returns "a
        // b"; with one argument only w[1] is returned.
        return w.length > 2 ? w[1] + " " + w[2].trim() : w[1];
    }

    /** Runs what is due on the main looper, follows activities, reports the top one if it changed. */
    private String settle(Activity before) {
        // Runs the main-looper tasks the action posted, so that follow sees activities started or
        // finished by them.
        ShadowLooper.idleMainLooper();
        StringBuilder sb = new StringBuilder();
        List<Intent> left = AppHarness.outsideWhileWaiting();
        // Intents collected during idle waits inside the action come first, then those from this
        // last follow; both lists are emptied by their calls.
        left.addAll(AppHarness.follow());
        for (Intent outside : left) sb.append("(opened outside the app: ").append(outside).append(")\n");
        Activity now = AppHarness.top();
        // Compares instances, so a recreated activity of the same class reports "now on" too.
        sb.append(now == before ? "ok" : "now on " + (now == null ? "nothing (the app closed)" : now.getClass().getSimpleName()));
        return sb.append(newToasts()).toString();
    }

    private Runnable pick(View list, int position) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            // The row may be off screen; scrolling and then idling lays it out so that
            // findViewHolderForAdapterPosition can return its holder.
            rv.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            if (holder == null) throw new IllegalArgumentException("no item " + position);
            View item = holder.itemView;
            // a tap lands on the first clickable view of the item (the row itself or a tile in it)
            View target = clickable(item);
            return (target != null ? target : item)::performClick;
        } else if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            // Child indexes count from the first visible row: position 12 with first visible 10 is
            // child 2; an off-screen row gives a null item view.
            View item = av.getChildAt(position - av.getFirstVisiblePosition());
            return () -> av.performItemClick(item, position, av.getItemIdAtPosition(position));
        }
        throw new IllegalArgumentException("not a list: " + w(list));
    }

    private static View clickable(View v) {
        // Needs both flags, so a view that is clickable but has no listener is passed over in
        // favour of its children.
        if (v.isClickable() && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = clickable(g.getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /** The view with this id name (or this text) in the shown popup or dialog, else in the activity. */
    private View find(String name) {
        View found = null;
        PopupWindow p = AppHarness.popup();
        // Searched front to back: the popup, then the dialog, then the activity, so a popup's view
        // wins over an activity view with the same id name.
        if (p != null) found = find(p.getContentView(), name);
        Dialog d = AppHarness.dialog();
        if (found == null && d != null) found = find(d.getWindow().getDecorView(), name);
        if (found == null) found = find(AppHarness.top().getWindow().getDecorView(), name);
        if (found == null) throw new IllegalArgumentException("no visible view " + name);
        return found;
    }

    private static View find(View v, String name) {
        // A hidden view ends the search of its whole subtree.
        if (!shown(v)) return null;
        if (name.equals(idName(v))) return v;
        // The whole text must match exactly; a view's id name is checked before its text.
        if (v instanceof TextView && name.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = find(g.getChildAt(i), name);
                if (c != null) return c;
            }
        }
        return null;
    }

    private String screen() {
        Activity a = AppHarness.top();
        StringBuilder sb = new StringBuilder("activity " + (a == null ? "none" : a.getClass().getName()));
        if (a != null) dump(a.getWindow().getDecorView(), sb, -1);
        Dialog d = AppHarness.dialog();
        if (d != null) {
            sb.append("\ndialog");
            dump(d.getWindow().getDecorView(), sb, -1);
        }
        PopupWindow p = AppHarness.popup();
        if (p != null) {
            sb.append("\npopup");
            dump(p.getContentView(), sb, -1);
        }
        return sb.append(newToasts()).toString();
    }

    /**
     * A position of -1 means not inside a list; each child of a RecyclerView or AdapterView gets
     * its adapter position, and its descendants inherit it, so they print with "[n]".
     */
    private static void dump(View v, StringBuilder sb, int position) {
        if (!shown(v)) return;
        String id = idName(v);
        String text = null;
        if (v instanceof EditText) text = ((EditText) v).getText() + (((EditText) v).getHint() != null ? " (hint: " + ((EditText) v).getHint() + ")" : "");
        else if (v instanceof TextView) text = ((TextView) v).getText().toString();
        else if (v instanceof WebView) text = "url " + ((ShadowWebView) Shadows.shadowOf((WebView) v)).getLastLoadedUrl();
        // Layouts that are not clickable and hold no text are left out even when they have an id;
        // their children are still dumped.
        boolean plainContainer = v instanceof ViewGroup && !v.isClickable()
                && !(v instanceof RecyclerView) && !(v instanceof AdapterView) && !(v instanceof WebView);
        if ((id != null && !plainContainer) || (text != null && !text.isEmpty())) {
            sb.append("\n  ");
            if (position >= 0) sb.append('[').append(position).append("] ");
            sb.append(id != null ? id : "-").append(" (").append(v.getClass().getSimpleName()).append(')');
            if (text != null) sb.append(": ").append(text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                int p = position;
                if (v instanceof RecyclerView) p = ((RecyclerView) v).getChildAdapterPosition(c);
                else if (v instanceof AdapterView) p = ((AdapterView<?>) v).getPositionForView(c);
                dump(c, sb, p);
            }
        }
    }

    private String newToasts() {
        List<Toast> shown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        StringBuilder sb = new StringBuilder();
        for (; toasts < shown.size(); toasts++) {
            View v = shown.get(toasts).getView();
            // The shadow's latest toast text is the fallback; a toast view containing a TextView
            // supplies the text instead.
            String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            if (v != null) {
                TextView tv = firstText(v);
                if (tv != null) text = tv.getText().toString();
            }
            sb.append("\ntoast: ").append(text);
        }
        return sb.toString();
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Shown, and not a swipe menu that lies closed under its row. */
    private static boolean shown(View v) {
        // A swipe menu counts as hidden while its SwipeMenuLayout parent reports the menu closed.
        return v.isShown() && !(v instanceof SwipeMenuView && !((SwipeMenuLayout) v.getParent()).isMenuOpen());
    }

    private static String idName(View v) {
        int id = v.getId();
        // A resource id carries its package in the top byte, for example 0x7f0a0012 >>> 24 is
        // 0x7f; ids with a zero top byte have no entry name, so they are treated as having none.
        if (id == View.NO_ID || (id >>> 24) == 0) return null;
        try {
            return v.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String w(View v) {
        // Label for error messages; a view without an id name prints as "null (RecyclerView)".
        return idName(v) + " (" + v.getClass().getSimpleName() + ")";
    }
}

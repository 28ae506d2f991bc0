/*
 * Helpers for Robolectric screen tests and the start program. They cover the system properties
 * that point networking at this machine, the sequence of screens from login through gateway search
 * to the main screen, and view lookups by shown text. The app runs its threads across tests while
 * Robolectric resets the main looper per test, so `startLogin` first stops extra packet parsers
 * and clears EventBus's stuck main-thread events. Waiting always goes through `waitFor`, which
 * runs the main looper while it polls, so posted UI work and drawing keep going during the wait.
 */
package com.soldavel.ilightsinv2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavel.ilightsinv2.activity.Gateway.SearchGatewaysActivity;
import com.soldavel.ilightsinv2.activity.Login.LoginActivity;
import com.soldavel.ilightsinv2.activity.MainActivity;
import com.soldavel.ilightsinv2.view.CustomToolbar;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.gateway.GatewayController;
import app.gateway.GatewayManager;
import app.gateway.PacketParser;
import standin.StandInGateway;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the screen tests and the start program share: settings, the way to the search, waiting. */
public final class Screens {
    private Screens() {
    }

    /**
     * The broadcast, the demo and test-screen gateways and the crash-log upload all point at this machine. Set
     * before the application starts its broadcast sender, which reads the address once.
     */
    public static void pointAtThisMachine() {
        System.setProperty("ilights.broadcastAddress", "127.0.0.1");
        System.setProperty("ilights.testGatewayIp", "127.0.0.1");
        System.setProperty("ilights.testRemoteIp", "127.0.0.1");
        // Uploads go to a loopback port that no test serves.
        System.setProperty("ilights.uploadUrl", "http://127.0.0.1:9/upload");
    }

    /** The login screen as it starts once the privacy dialog was accepted on an earlier run. */
    public static LoginActivity startLogin() {
        // Parsers and stuck events are cleared before the screen starts, so the new screen gets
        // both the answers and its events.
        stopLaterParsers();
        dropEarlierTestsMainThreadEvents();
        // Committed synchronously so the screen built on the next line reads the first-run flag as
        // false.
        RuntimeEnvironment.getApplication().getSharedPreferences("ilightsin_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("4", false).commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Opens the search screen from the login screen, searches, and waits for one gateway online. */
    public static ActivityController<SearchGatewaysActivity> searchFrom(LoginActivity login) throws InterruptedException {
        // The click only records an intent in the shadow, so the search screen is built from that
        // intent by hand.
        login.searchGatewayTv.performClick();
        ActivityController<SearchGatewaysActivity> search =
                Robolectric.buildActivity(SearchGatewaysActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        search.get().loginGatewayTv.performClick();
        TextView online = search.get().findViewById(R.id.onlineNumberTv);
        // `contentEquals` compares the TextView's CharSequence by its characters.
        await(() -> "1".contentEquals(online.getText()));
        return search;
    }

    /**
     * Each test's application starts another packet parser, which polls its queue without pause. The
     * gateway ports stay with the first application's receivers, so only the first parser gets the
     * answers: the later ones are stopped, so that they don't take the machine's cores from the test.
     */
    public static void stopLaterParsers() {
        boolean first = true;
        // Parsers are found in `pendingTasks` in their order there. The first one found keeps
        // running and every later one is stopped.
        for (Object task : GatewayController.getInstance().pendingTasks) {
            if (task instanceof PacketParser) {
                if (!first) ((PacketParser) task).setRunning(false);
                first = false;
            }
        }
    }

    /**
     * Robolectric empties the main looper between tests. Where it drops EventBus's message that was
     * to deliver the earlier test's events, the bus's main-thread poster stays marked active and
     * delivers nothing more: its events are forgotten, so that this test's screens get theirs.
     */
    public static void dropEarlierTestsMainThreadEvents() {
        try {
            Field field = EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            // The poster that EventBus holds for main-thread delivery; the lines below read its
            // private flag, queue and `poll` through reflection.
            Handler poster = (Handler) field.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            Field queue = poster.getClass().getDeclaredField("queue");
            active.setAccessible(true);
            queue.setAccessible(true);
            Method poll = queue.getType().getDeclaredMethod("poll");
            poll.setAccessible(true);
            // Holding the poster's lock keeps the check, drain and flag reset together against any
            // thread that locks the poster too.
            synchronized (poster) {
                // Nothing is stuck when the poster isn't active, or when its message is still on
                // the looper to deliver the queue, so it is left alone.
                if (!active.getBoolean(poster) || poster.hasMessages(0)) return;
                while (poll.invoke(queue.get(poster)) != null) {
                    // an event for the earlier test's screens
                }
                active.setBoolean(poster, false);
            }
        } catch (ReflectiveOperationException e) {
            // Fails the test loudly when EventBus no longer has these private fields, instead of
            // going on with events still stuck.
            throw new AssertionError(e);
        }
    }

    /** Forgets the gateways an earlier test found and starts the stand-in gateway. */
    public static StandInGateway startStandIn() throws Exception {
        GatewayManager.allGatewaysByMac.clear();
        GatewayManager.onlineGatewayMacMap.clear();
        StandInGateway standIn = new StandInGateway();
        standIn.start();
        return standIn;
    }

    /** Searches from the login screen, presses complete, and opens the screen that login starts. */
    public static MainActivity logIn() throws InterruptedException {
        return Robolectric.buildActivity(MainActivity.class, logInFrom(startLogin())).setup().get();
    }

    /** Searches from the login screen, presses complete, and gives the intent that login starts. */
    public static Intent logInFrom(LoginActivity login) throws InterruptedException {
        ActivityController<SearchGatewaysActivity> search = searchFrom(login);
        ((CustomToolbar) search.get().findViewById(R.id.activityToolbar)).getRightSaveTv().performClick();
        // The search screen is closed first so its search timer stops. Then the wait is on the
        // login screen starting its next screen.
        leave(search);
        // `peek` doesn't take the intent, so the following `getNextStartedActivity` still returns
        // it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in from a new login screen and waits until the data download ended. */
    public static void logInAndDownload() throws InterruptedException {
        logInFrom(startLogin());
        // Login continues with a data download, and tests that need the data wait for it to end.
        await(() -> !GatewayController.getInstance().dataManager.isDownloading());
    }

    /** The screen that [from] started last, as Android starts and shows it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Taps, or presses long, the row or tile that shows [text]. */
    public static void tap(View root, String text, boolean longPress) {
        View view = shows(root, text);
        // Climbs from the matching text to the nearest ancestor that handles the press, since
        // labels inside rows usually have no listener of their own.
        while (longPress ? !view.isLongClickable() : !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    /** Presses the view [id] of the dialog shown last. */
    public static void pressInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Runs the main looper so the work the click posts, such as closing the dialog, is done
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the bar to [progress] and lets go, as a user does. */
    public static void commit(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // `setProgress` from code never calls `onStopTrackingTouch`, so it is called here. Screens
        // that act only on release then see the new value.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Taps the row that shows the text, scrolling the screen's list to it. */
    public static void tap(View root, String text) throws InterruptedException {
        View view = scrollTo(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The view that shows the text in the screen's list once it has rows, scrolling the list to it; null when no row shows it. */
    public static View scrollTo(View root, String text) throws InterruptedException {
        RecyclerView list = list(root);
        // The adapter is set and filled after data arrives, so the list is scanned only once it
        // has rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View row = row(list, text);
        return row == null ? null : shows(row, text);
    }

    /** Scrolls the list to the row that names [name] and gives that row, or null. */
    public static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Only rows scrolled into view exist as views, so each position is scrolled to and
            // laid out by idling the looper before it is searched.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View label = shows(rows, name);
            if (label != null) {
                // Climbs to the list's direct child, so the whole row is returned rather than the
                // label inside it.
                while (label.getParent() != rows) {
                    label = (View) label.getParent();
                }
                return label;
            }
        }
        return null;
    }

    public static RecyclerView list(View view) {
        // Depth-first; the first RecyclerView found under `view` wins, or null when there is none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Ends a screen as Android does after it finished, so its search timer stops. */
    public static void leave(ActivityController<?> screen) {
        // Runs the later lifecycle steps in order, so each screen callback fires as it does on a
        // device.
        screen.pause().stop().destroy();
    }

    /** Runs the main looper until the condition holds; false when the time ran out first. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Idles once first, so work already posted counts before the condition is checked.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // the screen's clock moves with the real one, so its frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked one last time after the loop, so a late success still returns
        // true.
        return condition.getAsBoolean();
    }

    /** The view under root (itself included) whose text is the given text, or null. */
    public static View shows(View view, String text) {
        // Pre-order search, so the view itself is checked before its children and the first match
        // in layout order is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shows(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // A longer limit than the protocol test's `await`, since screen flows go through several
        // screens and network round trips.
        assertTrue("timed out", waitFor(condition, 25_000));
    }
}

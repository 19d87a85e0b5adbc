/*
 * Shared helpers: resetProcessState clears static state left by an earlier test, launch builds
 * MainActivity and lets it settle, idle advances the main looper, and texts, find and click walk
 * the view tree by shown text. launch and click both idle afterwards, so posted work such as
 * fragment transactions has run before the caller asserts.
 */
package com.obvetix.catchme_patient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bbi.utility.utils.history.HistoryManager;
import com.obvetix.catchme.catchme_common.bottombar.BottomBarFragment;
import com.obvetix.webservice.WebserviceStandIn;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as a launcher would and reads what it shows. */
public class AppTestSupport {
    /** Static state lives on between tests in one sandbox: start each test as a new process would. */
    public static void resetProcessState() throws Exception {
        // Nulling the private static HistoryManager instance drops history left by an earlier test
        // in this sandbox.
        java.lang.reflect.Field instance = HistoryManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BottomBarFragment.SELECTED_ITEM = "HOME_VIEW";
        RxJavaPlugins.reset();
    }

    /** Calls to the stand-in then run on the caller's thread. */
    public static void startWebservice() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        WebserviceStandIn.start(RuntimeEnvironment.getApplication());
    }

    public static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        // Runs every task due within the next 3 seconds of looper time, which the tests rely on
        // for the splash screen to give way to home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    public static Fragment shown(MainActivity activity, int paneId) {
        return activity.getSupportFragmentManager().findFragmentById(paneId);
    }

    /** The texts a view shows, in order, visible ones only. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that isn't VISIBLE hides its whole subtree; TextView subclasses such as Button
        // and EditText count, and groups add their children depth-first.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Clicks the first visible view under root showing exactly this text. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no '" + text + "' in " + texts(root));
        }
        // Climbs from the matched text to the nearest ancestor with a click listener, since row
        // labels may carry none; at the root it clicks whatever it reached.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static View find(View view, String text) {
        // Depth-first and first match wins; the text must be equal, so "Bookmark" never matches
        // "Bookmarked".
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

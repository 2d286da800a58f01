/*
 * Shared helpers for the home tests. They find a fragment of the home screen, make the device
 * report Wi-Fi, let the main looper run after a click, read the rows of a RecyclerView, and read
 * or set a channel's favourite flag in the database. Every helper that reads views calls frame()
 * first, so queued layouts and click handlers have run before any view is looked up.
 */
package com.lansatec.app.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansatec.app.AppTestSupport;
import com.lansatec.app.model.event.CollectChangedEvent;
import com.lansatec.tordavio.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * For the home screens' tests: fragments of the home screen, rows of the channel lists, and the
 * favourite flag in the database.
 */
public final class HomeTestSupport {

    /**
     * The class holds static helpers only and is never instantiated.
     */
    private HomeTestSupport() {
    }

    /**
     * Returns the first attached fragment that is an instance of the type, including subclasses.
     * If none matches, it fails the test with an AssertionError rather than returning null.
     */
    public static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Makes the shadowed ConnectivityManager report a connected network of type TYPE_WIFI. Code
     * that checks the active network then sees no mobile connection.
     */
    public static void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Lets the main looper's clock run on, so posted layout passes and debounced clicks happen. */
    public static void frame() {
        // Runs AppTestSupport.idle(20) first, then moves the main looper's clock on by 100 ms.
        // Only posts delayed by up to 100 ms fire within one call.
        AppTestSupport.idle(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void click(View view) {
        // performClick only runs the view's listener. frame() afterwards lets whatever the
        // listener posted actually run.
        view.performClick();
        frame();
    }

    public static View row(RecyclerView list, int position) {
        frame();
        // findViewByPosition returns null for a position that is not laid out, so callers may only
        // ask for rows that are on screen.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The rows' texts of the given view id, in list order. */
    public static List<String> texts(RecyclerView list, int id) {
        frame();
        List<String> texts = new ArrayList<>();
        // Walks every adapter item, so the helper only works while every item of the list is laid
        // out at once.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    public static List<String> names(RecyclerView list) {
        return texts(list, R.id.name);
    }

    public static boolean collectShown(RecyclerView list, int position) {
        // Only VISIBLE counts as shown. INVISIBLE and GONE both read as not favoured.
        return row(list, position).findViewById(R.id.img_collect).getVisibility() == View.VISIBLE;
    }

    /** The favourite flag of the named channel, as the app's database holds it. */
    public static boolean collectedInDb(String name) {
        // MAX(collect) turns several rows with the same name into one answer, favoured if any of
        // them is. Any first value other than the text "1" reads as not favoured.
        return "1".equals(AppTestSupport.query("SELECT MAX(collect) FROM channel WHERE name = ?", name).get(0));
    }

    /** A favourite made on another screen: the database changes, then CollectChangedEvent is posted. */
    public static void collectElsewhere(String name) {
        // The row is changed before the event is posted, so a listener that reloads when the event
        // arrives sees the new flag.
        AppTestSupport.sql("UPDATE channel SET collect = 1 WHERE name = ?", name);
        EventBus.getDefault().post(new CollectChangedEvent());
    }

    /** The page of the pager that shows the adapter's list. */
    public static RecyclerView page(ViewPager pager, RecyclerView.Adapter<?> adapter) {
        // Searches only the pager's attached children, and each child must be a RecyclerView. A
        // page that has not been created yet ends in the AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView page = (RecyclerView) pager.getChildAt(i);
            if (page.getAdapter() == adapter) {
                return page;
            }
        }
        throw new AssertionError("no page for the adapter");
    }
}

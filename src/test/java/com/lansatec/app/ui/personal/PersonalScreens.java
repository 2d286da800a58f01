/*
 * Helpers that let the personal screen tests reach screens and work their lists as a user would.
 * openFromPersonal switches the home pager to page 3, taps a menu row and hands the started intent
 * to AppTestSupport.open. click, tap and later run pending work afterwards so what a click posts
 * has run before the caller asserts. row measures and lays out a RecyclerView at a fixed 1080 by
 * 1920 before asking for a view holder, and tap, edit and names all build on it.
 */
package com.lansatec.app.ui.personal;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansatec.app.AppTestSupport;
import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal screens as a user reaches them: the personal tab's menu of the app started from
 * its launcher, and the rows of their lists.
 */
final class PersonalScreens {

    /**
     * Static helpers only; no instances.
     */
    private PersonalScreens() {
    }

    /** Taps the personal tab's menu row (0 favourites, 1 history, 2 settings) and opens its screen. */
    static <T extends Activity> ActivityController<T> openFromPersonal(Activity home, int row) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Runs the page switch before the menu list is laid out and tapped.
        AppTestSupport.idle(0);
        // With no child id tap clicks the whole row view of the menu.
        tap(home.findViewById(R.id.menu), row);
        return AppTestSupport.open(AppTestSupport.nextStarted());
    }

    /** Lets the time pass for the background threads and the main looper's clock, so delayed posts
     *  (the lists' reload) come due. */
    static void later(long millis) {
        AppTestSupport.idle(millis);
        // The main looper's clock is moved on its own, apart from AppTestSupport.idle, and the
        // idle(50) after it runs what came due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppTestSupport.idle(50);
    }

    /** Clicks the view and runs what the click posts (ButterKnife's debounced clicks re-enable
     *  through a post). */
    static void click(View view) {
        view.performClick();
        AppTestSupport.idle(0);
    }

    /** Taps the title bar's edit button and waits for the reloaded rows to show their check boxes. */
    static void edit(TitleBar titleBar, RecyclerView list) {
        click(titleBar.getRightLayout());
        // Only row 0 is looked at, so the list must have at least one row or row throws on a null
        // holder.
        AppTestSupport.waitFor(() -> row(list, 0, R.id.checkbox).getVisibility() == View.VISIBLE);
    }

    /** Lays the list out and taps the row's view with the given id. */
    static void tap(RecyclerView list, int position, int... childId) {
        row(list, position, childId).performClick();
        AppTestSupport.idle(0);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position not laid out, so a row beyond the
     * 1920 height throws here. Only the first child id is used; with none the row view itself is
     * returned.
     */
    static View row(RecyclerView list, int position, int... childId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return childId.length == 0 ? row : row.findViewById(childId[0]);
    }

    /** The rows' channel names, in list order. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Every index lays the list out again through row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i, R.id.name)).getText().toString());
        }
        return names;
    }
}

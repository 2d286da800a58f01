package com.lansatec.app.ui.personal;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansatec.app.AppTestSupport;
import com.lansatec.tordavio.R;
import com.zalreto.TitleBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal screens as a user reaches them: the app from its launcher, the personal tab's menu,
 * and the channel table read and set up through SQL.
 */
final class PersonalScreens {

    private PersonalScreens() {
    }

    /** Starts the app from its launcher (stub server data loaded) and gives the home screen. */
    static Activity home() {
        AppTestSupport.start(AppTestSupport.launchIntent());
        return AppTestSupport.start(AppTestSupport.nextStarted());
    }

    /** Taps the personal tab's menu row (0 favourites, 1 history, 2 settings) and opens its screen. */
    static <T extends Activity> ActivityController<T> openFromPersonal(Activity home, int row) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        AppTestSupport.idle(0);
        tap(home.findViewById(R.id.menu), row);
        return open(AppTestSupport.nextStarted());
    }

    /** Creates, starts and resumes the activity the intent names, keeping its controller. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the time pass for the background threads and the main looper's clock, so delayed posts
     *  (the lists' reload) come due. */
    static void later(long millis) {
        AppTestSupport.idle(millis);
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
        AppTestSupport.waitFor(() -> row(list, 0, R.id.checkbox).getVisibility() == View.VISIBLE);
    }

    /** Lays the list out and taps the row's view with the given id. */
    static void tap(RecyclerView list, int position, int... childId) {
        row(list, position, childId).performClick();
        AppTestSupport.idle(0);
    }

    static View row(RecyclerView list, int position, int... childId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return childId.length == 0 ? row : row.findViewById(childId[0]);
    }

    /** Runs SQL on the app's channel database (values as parameters). */
    static void sql(String sql, Object... args) {
        SQLiteDatabase db = open(SQLiteDatabase.OPEN_READWRITE);
        try {
            db.execSQL(sql, args);
        } finally {
            db.close();
        }
    }

    /** The first column of each row the query gives. */
    static List<String> query(String sql, String... args) {
        SQLiteDatabase db = open(SQLiteDatabase.OPEN_READONLY);
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return values;
    }

    private static SQLiteDatabase open(int flags) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("tordavio.db").getPath();
        return SQLiteDatabase.openDatabase(path, null, flags);
    }
}

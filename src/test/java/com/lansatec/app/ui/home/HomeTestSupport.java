package com.lansatec.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansatec.app.AppTestSupport;
import com.lansatec.app.model.event.CollectChangedEvent;
import com.lansatec.tordavio.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * For the home screens' tests: the app from its launcher to the home screen, the player's source
 * as the MediaPlayer got it, rows of the channel lists, and the favourite flag in the database.
 */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Keeps the URI and headers the last MediaPlayer was opened with; every source plays. */
    @Implements(MediaPlayer.class)
    public static class RecordingMediaPlayer extends ShadowMediaPlayer {
        public static volatile Uri uri;
        public static volatile Map<String, String> headers;

        public static void reset() {
            uri = null;
            headers = null;
            setMediaInfoProvider(source -> new MediaInfo());
        }

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
            RecordingMediaPlayer.uri = uri;
            RecordingMediaPlayer.headers = headers;
            super.setDataSource(context, uri, headers);
        }
    }

    /** Starts the app from its launcher and runs it until it opens the home screen; gives that intent. */
    public static Intent startApp() {
        AppTestSupport.start(AppTestSupport.launchIntent());
        Intent home = AppTestSupport.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    public static HomeActivity openHome() {
        return (HomeActivity) AppTestSupport.start(startApp());
    }

    public static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Lets the main looper's clock run on, so posted layout passes and debounced clicks happen. */
    public static void frame() {
        AppTestSupport.idle(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void click(View view) {
        view.performClick();
        frame();
    }

    public static View row(RecyclerView list, int position) {
        frame();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The rows' texts of the given view id, in list order. */
    public static List<String> texts(RecyclerView list, int id) {
        frame();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    public static List<String> names(RecyclerView list) {
        return texts(list, R.id.name);
    }

    public static boolean collectShown(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.img_collect).getVisibility() == View.VISIBLE;
    }

    /** The favourite flag of the named channel, as the app's database holds it. */
    public static boolean collectedInDb(String name) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("tordavio.db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT MAX(collect) FROM channel WHERE name = ?", new String[]{name})) {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            db.close();
        }
    }

    /** A favourite made on another screen: the database changes, then CollectChangedEvent is posted. */
    public static void collectElsewhere(String name) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("tordavio.db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        try {
            db.execSQL("UPDATE channel SET collect = 1 WHERE name = ?", new Object[]{name});
        } finally {
            db.close();
        }
        EventBus.getDefault().post(new CollectChangedEvent());
    }

    /** The next activity the app starts must be of the given class. */
    public static Intent assertStarted(Class<?> type) {
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}

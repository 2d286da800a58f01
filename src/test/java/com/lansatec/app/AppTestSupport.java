/*
 * Helpers for tests that run the real App. The server rule wraps each test in startServer and
 * stopServer, so every HTTP request the app makes reaches the stub server through the JVM proxy
 * properties. The start and open helpers launch activities, while waitFor, idle and nextStarted
 * pump the main looper until background work has posted its results. RecordingMediaPlayer shadows
 * MediaPlayer, and tests reset it before use. sql, query and serveConfig read the database and
 * change what the server answers. truncatingServer gives a one-shot proxy for download failures.
 */
package com.lansatec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lansatec.app.ui.home.HomeActivity;
import com.lansatec.stubserver.StubServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * For tests through the real App: the stub server on a free loopback port with the JVM's proxy
 * settings pointing at it, the app started from its launcher as Android starts it, the main
 * looper run while the app's background work hands its results to it, the app's database, its
 * update check and every MediaPlayer it opens.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Keeps every MediaPlayer opened, with the headers ShadowMediaPlayer itself drops. */
    @Implements(MediaPlayer.class)
    public static class RecordingMediaPlayer extends ShadowMediaPlayer {
        /**
         * Static, so it spans every player a test opens; reset() clears it between tests.
         */
        public static final List<RecordingMediaPlayer> opened = new CopyOnWriteArrayList<>();
        public Map<String, String> headers;

        /** Forgets the players opened so far; every source opens and plays (a test makes one fail
         *  through the player's error listener). */
        public static void reset() {
            opened.clear();
            // Every source gets a default MediaInfo, so ShadowMediaPlayer accepts any URI the app
            // opens.
            setMediaInfoProvider(source -> new MediaInfo());
        }

        public static RecordingMediaPlayer last() {
            // Throws IndexOutOfBoundsException when no player was opened; playing() is the
            // null-tolerant form.
            return opened.get(opened.size() - 1);
        }

        /** The URI the last player was opened with, or null when none was opened. */
        public static String playing() {
            return opened.isEmpty() ? null : last().getSourceUri().toString();
        }

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
            // Recorded before the shadow's own setDataSource, so the player is kept even if that
            // call throws.
            this.headers = headers;
            opened.add(this);
            super.setDataSource(context, uri, headers);
        }
    }

    /** The stub server around each test: startServer() before it, stopServer() after it. */
    public static TestRule server() {
        // As a JUnit rule, before() runs ahead of each test and after() after it, even when the
        // test fails.
        return new ExternalResource() {
            @Override
            protected void before() throws IOException {
                startServer();
            }

            @Override
            protected void after() {
                stopServer();
            }
        };
    }

    /**
     * Starts the stub server and points http.proxyHost/http.proxyPort at it; gives the port. Also
     * lays out storage as Android has it for the app's process: the public folders (Download...) on
     * external storage (Robolectric keeps them apart, and FileProvider's external-path would not
     * reach a downloaded APK), and no FileProvider roots kept from an earlier test's folders.
     */
    public static int startServer() throws IOException {
        // Points the public folders at the external storage root, so Download lies under the same
        // root as the app's external files.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // Fails setup outright if FileProvider has no such field.
            throw new IllegalStateException(e);
        }
        int port = StubServer.start(0);
        // Java's HTTP stack reads these properties, so plain HTTP requests to any host go to the
        // stub server's port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public static void stopServer() {
        StubServer.stop();
        // Cleared so a later test does not send requests to a port that is now closed.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The manifest's MAIN/LAUNCHER intent, as the home screen sends it. */
    public static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates, starts and resumes the activity the intent names, keeping its controller. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            // The intent must name an explicit component; a missing class fails with
            // IllegalStateException.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume and makes it visible.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) {
        return open(intent).get();
    }

    /** Starts the app from its launcher and runs it until it opens the home screen (database
     *  filled, plug-in downloaded); gives that intent. */
    public static Intent startApp() {
        start(launchIntent());
        return assertStarted(HomeActivity.class);
    }

    /** Starts the app from its launcher and gives the home screen it opens. */
    public static HomeActivity openHome() {
        return (HomeActivity) start(startApp());
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20_000;
        try {
            // The condition is checked before any idling, so a condition already true returns
            // without running the looper.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws AssertionError, an Error, so it escapes the catch below and
                    // fails the test directly; only exceptions thrown by the condition are
                    // wrapped.
                    fail("timed out waiting");
                }
                idle(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what the main looper holds, then lets background threads work for a while. */
    public static void idle(long millis) {
        // The first idle runs queued tasks and the sleep gives background threads time to post
        // results. The second idle runs what they posted.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity and gives that intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so successive calls see started
        // activities in order; the array lets the lambda hand the intent out.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next activity the app starts must be of the given class. */
    public static Intent assertStarted(Class<?> type) {
        Intent intent = nextStarted();
        // Compares class names, since the intent carries only the component name.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs SQL on the app's channel database (values as parameters). */
    public static void sql(String sql, Object... args) {
        // Opens a separate connection for each call and always closes it, even when the SQL
        // throws.
        SQLiteDatabase db = database(SQLiteDatabase.OPEN_READWRITE);
        try {
            db.execSQL(sql, args);
        } finally {
            db.close();
        }
    }

    /** The first column of each row the query gives, from the app's channel database. */
    public static List<String> query(String sql, String... args) {
        SQLiteDatabase db = database(SQLiteDatabase.OPEN_READONLY);
        List<String> values = new ArrayList<>();
        // The cursor is closed by try-with-resources before the finally block closes the database.
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return values;
    }

    private static SQLiteDatabase database(int flags) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("tordavio.db").getPath();
        return SQLiteDatabase.openDatabase(path, null, flags);
    }

    /** Serves the stub config with another apkInfo: version, forced versions, special flavour. */
    public static void serveConfig(int maxVersion, String forceVersion, int otherFlavorVersion) throws IOException {
        // The path is relative, so tests must run from the directory that holds stubs/server.
        JsonObject config = new JsonParser().parse(new String(
                Files.readAllBytes(Paths.get("stubs/server/data/config_v1.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject apk = config.getAsJsonObject("apkInfo");
        apk.addProperty("maxVersion", maxVersion);
        apk.addProperty("updateInfo", "新版本修复了播放问题");
        // A null forceVersion leaves forceVersions as the file has it, and otherFlavorVersion at
        // zero or below leaves specialFlavor alone. For example, serveConfig(5, null, 0) changes
        // only maxVersion and updateInfo.
        if (forceVersion != null) {
            JsonArray force = new JsonArray();
            force.add(forceVersion);
            apk.add("forceVersions", force);
        }
        if (otherFlavorVersion > 0) {
            JsonObject flavor = new JsonObject();
            flavor.addProperty("name", "other");
            flavor.addProperty("maxVersion", otherFlavorVersion);
            JsonArray flavors = new JsonArray();
            flavors.add(flavor);
            apk.add("specialFlavor", flavors);
        }
        // Replaces what the stub server returns for that path from now on.
        StubServer.put("/config_v1.json", config.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Waits for the update dialog to show and gives it. */
    public static AlertDialog updateDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The file of that name in the public Download folder. */
    public static File downloaded(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /** A proxy answering one request with fewer bytes than its Content-Length, then closing; gives its port. */
    public static int truncatingServer() throws IOException {
        // Bound to loopback with a backlog of one, and already listening, so the port returned
        // below is usable at once.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Accepts exactly one connection; the try closes the client and then the server
            // socket.
            try (ServerSocket s = server; Socket client = s.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                // Request headers end at the first empty line.
                while (!request.readLine().isEmpty()) {
                    // request headers
                }
                // Declares 100000 bytes but sends only the 7 bytes of "partial" before closing, so
                // the client sees the body end early.
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\npartial".getBytes());
                client.getOutputStream().flush();
            } catch (IOException ignored) {
                // the test sees the download's outcome
            }
        }).start();
        return server.getLocalPort();
    }
}

/*
 * Robolectric tests of the launcher screen, driven through AppTestSupport against the stub server.
 * Each test sets up what the server offers, usually with serveConfig, or stalls the network
 * through a local socket set as http.proxyPort. It then starts the launch intent and checks the
 * views, the update dialog, the started intents, the toasts and the downloaded file. The
 * http.proxyPort property is changed during a test to steer only the requests that follow it: the
 * config check, the image fetch or the apk download.
 */
package com.lansatec.app.ui.main;

import static com.lansatec.app.AppTestSupport.assertStarted;
import static com.lansatec.app.AppTestSupport.downloaded;
import static com.lansatec.app.AppTestSupport.launchIntent;
import static com.lansatec.app.AppTestSupport.serveConfig;
import static com.lansatec.app.AppTestSupport.start;
import static com.lansatec.app.AppTestSupport.startApp;
import static com.lansatec.app.AppTestSupport.truncatingServer;
import static com.lansatec.app.AppTestSupport.updateDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansatec.app.App;
import com.lansatec.app.AppTestSupport;
import com.lansatec.app.ui.home.HomeActivity;
import com.lansatec.stubserver.StubServer;
import com.lansatec.tordavio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The launch, the update check and the app update, from the launcher through the real App,
 * against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the apk's path on the stub server, relative to stubs/server/data. The download test
     * reads the served bytes from there to compare them with the saved file.
     */
    private static final String APK_121 = "/apk/OTHER/TORDAVIO_OTHER_121.apk";

    @Rule
    public final TestRule server = AppTestSupport.server();

    /** A proxy that takes connections and never answers. */
    private static ServerSocket silentServer() throws IOException {
        // Port 0 takes any free port, and the socket binds to loopback only. accept is never
        // called, so connections wait in the backlog and get no reply until close.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // The http.proxyPort system property is pointed at this socket, so HTTP requests that
        // honour it stall here until the socket closes.
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        return silent;
    }

    @Test
    public void loadingShowsUntilTheCheckFailsAndWithNoCachedConfigTheLoadErrorShows() throws IOException {
        ServerSocket silent = silentServer();
        Activity main = start(launchIntent());
        View loading = main.findViewById(R.id.layout_third_loading);
        View loadError = main.findViewById(R.id.txt_load_error);
        // While the check hangs on the silent socket, the loading view must be visible and the
        // load error hidden.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, loadError.getVisibility());

        // Closing the socket makes the pending check fail, which is the only way the load error
        // can appear in this test.
        silent.close();
        AppTestSupport.waitFor(() -> loadError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, loading.getVisibility());
        // No activity was started, so with nothing cached the launcher stays on the error instead
        // of moving on.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void hideLoadingDefaultHidesTheLoading() throws IOException {
        ServerSocket silent = silentServer();
        // The HIDE_LOADING_DEFAULT extra only hides the loading view. After the check fails, the
        // load error still appears.
        Activity main = start(launchIntent().putExtra("HIDE_LOADING_DEFAULT", true));
        assertEquals(View.GONE, main.findViewById(R.id.layout_third_loading).getVisibility());

        silent.close();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.txt_load_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void storedLaunchImageShowsInsteadOfTheLoading() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.appSettings.setLaunchImage("http://update.example/img/launch.png");
        // A stored launch image with a positive show count replaces the loading view, and the
        // image is fetched from the stub host.
        app.appSettings.setLaunchImageShowTimes(3);

        Activity main = start(launchIntent());
        assertEquals(View.GONE, main.findViewById(R.id.layout_third_loading).getVisibility());
        ImageView image = main.findViewById(R.id.img_launch);
        AppTestSupport.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void unreachableServerUsesTheCachedConfig() {
        // The first launch runs against the live stub, so it can fetch the config.
        startApp();

        // The second launch runs with the server stopped, so it must complete from what the first
        // one stored. The test has no assertion of its own and relies on whatever startApp checks.
        StubServer.stop();
        startApp();
    }

    @Test
    public void newerVersionIsOfferedDownloadedWithProgressAndInstalledThroughTheFileProvider() throws IOException {
        // Version 121 is offered with null and 0 as the other two arguments. The forced-update
        // test passes "<=120" where this one passes null.
        serveConfig(121, null, 0);
        start(launchIntent());
        AlertDialog dialog = updateDialog();
        assertEquals("新版本修复了播放问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.lansatec.tordavio.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The served and saved apk bytes must be identical, so the download is a complete,
        // byte-for-byte copy.
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/data" + APK_121));
        assertArrayEquals(served, Files.readAllBytes(downloaded("TORDAVIO_OTHER_121.apk").toPath()));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown instanceof ProgressDialog).findFirst().get();
        // The progress dialog counts bytes: both its max and its final progress equal the apk
        // length, for example 5000 and 5000 for a 5000-byte file. It is closed once the download
        // ends.
        assertEquals(served.length, progress.getMax());
        assertEquals(served.length, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void forcedUpdateHasNoWayPast() throws IOException {
        // The "<=120" argument makes the update forced: the dialog cannot be cancelled and has no
        // negative button.
        serveConfig(121, "<=120", 0);
        start(launchIntent());
        AlertDialog dialog = updateDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // After a back press and 200 ms of idling, the dialog must still show and nothing may have
        // been started.
        dialog.onBackPressed();
        AppTestSupport.idle(200);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void refusedUpdateGoesHome() throws IOException {
        serveConfig(121, null, 0);
        Activity main = start(launchIntent());
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertStarted(HomeActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedDownloadToastsAndGoesHome() throws IOException {
        // Version 122 is offered, and accepting it must fail the download. Then a toast shows and
        // home starts, just as if the update had been refused.
        serveConfig(122, null, 0);
        start(launchIntent());
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStarted(HomeActivity.class);
        assertEquals("文件下载失败，请检查权限或网络并重新下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedForcedDownloadShowsTheLoadError() throws IOException {
        // When a forced update fails, there is no way on to home. The load error shows instead.
        serveConfig(122, "<=120", 0);
        Activity main = start(launchIntent());
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.txt_load_error).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void specialFlavourVersionIsTheOneDownloaded() throws IOException {
        // 120 is offered as the main version and 121 as the third argument. The file that gets
        // downloaded is the 121 apk.
        serveConfig(120, null, 121);
        start(launchIntent());
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_VIEW, AppTestSupport.nextStarted().getAction());
        assertTrue(downloaded("TORDAVIO_OTHER_121.apk").isFile());
    }

    @Test
    public void brokenDownloadLeavesNoPartialFile() throws IOException {
        serveConfig(121, null, 0);
        start(launchIntent());
        AlertDialog dialog = updateDialog();
        // The proxy is switched only after the dialog is up, so the config check used the normal
        // server and only the apk download meets the truncating server.
        System.setProperty("http.proxyPort", String.valueOf(truncatingServer()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStarted(HomeActivity.class);
        // A cut-off download must not leave the partial apk behind.
        assertFalse(downloaded("TORDAVIO_OTHER_121.apk").exists());
    }

}

/*
 * Tests the settings screen opened from personal menu row 2 of the home activity: version and data
 * size, the mobile network hint switch and its effect on a newly started home screen, the clear
 * cache question answered both ways, and the version check against configs served by the stub
 * server. bytes sums regular file sizes, message reads a dialog's text, clearCacheDialog opens and
 * checks the question, and updateOffered serves a newer version and returns the update dialog.
 * setUp gives every test a fresh home, app and screen.
 */
package com.lansatec.app.ui.personal;

import static com.lansatec.app.AppTestSupport.downloaded;
import static com.lansatec.app.AppTestSupport.serveConfig;
import static com.lansatec.app.AppTestSupport.truncatingServer;
import static com.lansatec.app.ui.personal.PersonalScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lansatec.app.App;
import com.lansatec.app.AppTestSupport;
import com.lansatec.app.ui.home.HomeActivity;
import com.lansatec.stubserver.StubServer;
import com.lansatec.tordavio.R;
import com.tordavio.player.PlayerPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * The settings screen, opened from the personal tab of the app started from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The App behind home, used for its folders, preferences and appSettings.
     */
    private App app;
    private Activity home;
    private SettingActivity screen;

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Before
    public void setUp() {
        home = AppTestSupport.openHome();
        app = (App) home.getApplication();
        screen = PersonalScreens.<SettingActivity>openFromPersonal(home, 2).get();
    }

    /**
     * Walks the folder tree and adds the length of every regular file, so folders add nothing;
     * try-with-resources closes the stream, since Files.walk keeps directory handles open.
     */
    private static long bytes(File folder) throws IOException {
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            return files.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
        }
    }

    @Test
    public void showsVersionAndDataSizeAndTheHintSwitchReachesTheHomePlayer() throws IOException {
        assertEquals("V 1.2.0", screen.version.getText().toString());
        // The parent of the cache folder is the app's data folder that the shown size covers.
        File data = app.getCacheDir().getParentFile();
        assertTrue(bytes(data) > 0);
        // The size of the whole data folder, in MB with two decimals (files may grow a little since)
        String size = screen.cacheSize.getText().toString();
        assertTrue(size, size.matches("\\d+\\.\\d\\d M"));
        // For example 5,242,880 bytes is 5,242,880 / 1024 / 1024 = 5.00, shown as "5.00 M"; the
        // 0.02 tolerance lets the two readings differ a little.
        assertEquals(bytes(data) / 1024.0 / 1024.0, Double.parseDouble(size.replace(" M", "")), 0.02);

        // On the mobile network the home player first asks (hint on by default) ...
        assertTrue(screen.mobileNetworkHint.isChecked());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_video_hint).getVisibility());
        click(screen.mobileNetworkHint);
        // The click turns the switch off and stores it at once in PlayerPreferences.
        assertFalse(new PlayerPreferences(app).isMobileNetworkHintEnabled());
        // ... and with the switch off it plays at once
        Activity again = AppTestSupport.start(new Intent(app, HomeActivity.class));
        AppTestSupport.idle(100);
        assertEquals(View.GONE, again.findViewById(R.id.view_video_hint).getVisibility());
        SettingActivity reopened = PersonalScreens.<SettingActivity>openFromPersonal(again, 2).get();
        assertFalse(reopened.mobileNetworkHint.isChecked());
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Every caller starts from a dialog that is showing and asks the clear_cache question.
     */
    private AlertDialog clearCacheDialog() {
        click(screen.clearCache);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.clear_cache), message(dialog));
        return dialog;
    }

    @Test
    public void clearCacheAsksThenClearsPreferencesDatabaseAndFilesAndExits() throws IOException {
        File mine = new File(app.getFilesDir(), "kept.txt");
        Files.write(mine.toPath(), "x".getBytes(StandardCharsets.UTF_8));
        // The database exists before the clear, so its absence afterwards shows the clear removed
        // it.
        File database = app.getDatabasePath("tordavio.db");
        assertTrue(database.exists());

        clearCacheDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // All checks below run only once the process has been marked killed.
        AppTestSupport.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(0, app.appSettings.getCurrentChannelVersion());
        assertFalse(mine.exists());
        assertFalse(database.exists());
        // The launcher is scheduled to come back after the exit
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The pending intent of the next scheduled alarm must point at the launcher's component.
        Intent relaunch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AppTestSupport.launchIntent().getComponent(), relaunch.getComponent());
    }

    @Test
    public void cancellingTheClearCacheQuestionLeavesEverything() {
        File database = app.getDatabasePath("tordavio.db");
        clearCacheDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle(300);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The channel version and the channel table are the same as before the question.
        assertEquals(3, app.appSettings.getCurrentChannelVersion());
        assertTrue(database.exists());
        assertTrue(Integer.parseInt(AppTestSupport.query("SELECT COUNT(*) FROM channel").get(0)) > 0);
    }

    @Test
    public void checkVersionAtTheLatestSaysSo() {
        click(screen.checkVersion);
        AppTestSupport.waitFor(() -> "当前最新已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Serves a newer version and taps "check version"; gives the update dialog. */
    private AlertDialog updateOffered() throws IOException {
        // Served before the click so the check reads the newer config.
        serveConfig(121, null, 0);
        click(screen.checkVersion);
        return AppTestSupport.updateDialog();
    }

    @Test
    public void aNewerVersionOffersTheUpdateDownloadsItAndOpensTheInstaller() throws IOException {
        AlertDialog dialog = updateOffered();
        assertEquals("新版本修复了播放问题", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.lansatec.tordavio.fileprovider", install.getData().getAuthority());
        // The file name carries 121, the version served in updateOffered.
        assertTrue(install.getData().toString().endsWith("/TORDAVIO_OTHER_121.apk"));
        assertEquals("dummy update package\n", new String(Files.readAllBytes(downloaded("TORDAVIO_OTHER_121.apk").toPath()), StandardCharsets.UTF_8));
        // The progress dialog is gone once the download finished.
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void theSpecialFlavoursVersionIsTheOneDownloaded() throws IOException {
        // With 120 as the first value and 121 as the third, the package fetched is still
        // TORDAVIO_OTHER_121.apk.
        serveConfig(120, null, 121);
        click(screen.checkVersion);
        AppTestSupport.updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_VIEW, AppTestSupport.nextStarted().getAction());
        assertTrue(downloaded("TORDAVIO_OTHER_121.apk").isFile());
    }

    @Test
    public void aBrokenDownloadSaysSoAndLeavesNoPartFile() throws IOException {
        AlertDialog dialog = updateOffered();
        // The package's server sends fewer bytes than it announces, then hangs up
        System.setProperty("http.proxyPort", String.valueOf(truncatingServer()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> "文件下载失败，请检查权限或网络并重新下载".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.progressDialog.isShowing());
        // No file of the package's name is left behind, complete or partial.
        assertFalse(downloaded("TORDAVIO_OTHER_121.apk").exists());
    }

    @Test
    public void noNetworkAndNoSavedConfigSaysSo() {
        // With the server stopped and appSettings cleared, the check has neither the network nor a
        // stored config to use.
        StubServer.stop();
        app.appSettings.clear();
        click(screen.checkVersion);
        AppTestSupport.waitFor(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
    }
}

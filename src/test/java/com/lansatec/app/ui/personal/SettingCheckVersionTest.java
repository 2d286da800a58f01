package com.lansatec.app.ui.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lansatec.app.AppTestSupport;
import com.lansatec.stubserver.StubServer;
import com.lansatec.tordavio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** SettingActivity's "check version", through the real App against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SettingCheckVersionTest {

    @Before
    public void setUp() throws IOException {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private static Activity openSettings() {
        return AppTestSupport.start(SettingActivity.newIntent(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedToTheInstaller() throws IOException {
        String config = new String(Files.readAllBytes(Paths.get("stubs/server/data/config_v1.json")), StandardCharsets.UTF_8);
        StubServer.put("/config_v1.json", config.replace("\"maxVersion\": 120", "\"maxVersion\": 121")
                .replace("\"updateInfo\": \"\"", "\"updateInfo\": \"新版本\"").getBytes(StandardCharsets.UTF_8));
        Activity settings = openSettings();
        settings.findViewById(R.id.check_version).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.lansatec.tordavio.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void sameVersionSaysItIsTheLatest() {
        openSettings().findViewById(R.id.check_version).performClick();
        AppTestSupport.waitFor(() -> "当前最新已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
    }
}

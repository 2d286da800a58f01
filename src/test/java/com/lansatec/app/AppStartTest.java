package com.lansatec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;

import com.lansatec.api.HdpApi;
import com.lansatec.app.ui.home.HomeActivity;
import com.lansatec.app.ui.main.MainActivity;
import com.lansatec.tordavio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The app as Android starts it: the manifest's App, then its launcher, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws IOException {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    static int channelCount() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("tordavio.db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM channel", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }

    @Test
    public void appChecksForUpdatesFillsTheDatabaseAndOpensHomeWithFourTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Activity main = AppTestSupport.start(AppTestSupport.launchIntent());
        assertTrue(main instanceof MainActivity);

        Intent next = AppTestSupport.nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        App app = (App) main.getApplication();
        assertNotNull(app.networkHelper.getService(HdpApi.class));
        assertEquals(3, app.appSettings.getCurrentChannelVersion());
        assertTrue(channelCount() > 0);

        Activity home = AppTestSupport.start(next);
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
    }
}

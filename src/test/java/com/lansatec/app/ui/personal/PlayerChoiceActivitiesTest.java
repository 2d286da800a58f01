/*
 * Checks the decoder mode and source timeout screens reached from settings: each shows one ticked
 * box of three, a click moves the tick and stores the choice in PlayerPreferences, and reopening
 * after the back button shows the stored choice. setUp opens settings from personal menu row 2 for
 * each test, and openFromSettings clicks a settings row and opens the activity that click started.
 */
package com.lansatec.app.ui.personal;

import static com.lansatec.app.ui.personal.PersonalScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.lansatec.app.AppTestSupport;
import com.tordavio.player.PlayerPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The decoder mode and source timeout screens, opened from the settings of the app started from
 * its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerChoiceActivitiesTest {
    /**
     * Stays open through the test so its rows can be clicked again after a choice screen finishes.
     */
    private SettingActivity settings;

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Before
    public void setUp() {
        settings = PersonalScreens.<SettingActivity>openFromPersonal(AppTestSupport.openHome(), 2).get();
    }

    /**
     * T is taken from the assignment target; a screen of another type fails with
     * ClassCastException there.
     */
    private <T extends Activity> T openFromSettings(View row) {
        click(row);
        return AppTestSupport.<T>open(AppTestSupport.nextStarted()).get();
    }

    /**
     * Gives one character per box in argument order, x for checked and - for unchecked, so "-x-"
     * means only the second box is ticked.
     */
    private static String ticked(CheckBox... boxes) {
        StringBuilder ticks = new StringBuilder();
        for (CheckBox box : boxes) {
            ticks.append(box.isChecked() ? 'x' : '-');
        }
        return ticks.toString();
    }

    @Test
    public void theChosenDecoderModeIsStoredAndShownAgain() {
        DecodeModelActivity screen = openFromSettings(settings.decordModel);
        // The first box is ticked before any choice is made.
        assertEquals("x--", ticked(screen.decordModeSmartCb, screen.decordModeHsCb, screen.decordModeSsCb));

        click(screen.decodeModeHs);
        assertEquals("-x-", ticked(screen.decordModeSmartCb, screen.decordModeHsCb, screen.decordModeSsCb));
        // The second choice is stored as 1, read back by getMediaCodec.
        assertEquals(1, new PlayerPreferences(screen).getMediaCodec());

        click(screen.toolbar.getLeftLayout());
        // The toolbar's left layout finishes the screen, so the new screen can only show the
        // choice by reading it back from storage.
        assertTrue(screen.isFinishing());
        DecodeModelActivity again = openFromSettings(settings.decordModel);
        assertEquals("-x-", ticked(again.decordModeSmartCb, again.decordModeHsCb, again.decordModeSsCb));
    }

    @Test
    public void theChosenSourceTimeoutIsStoredAndShownAgain() {
        ChangeSourceTimeoutActivity screen = openFromSettings(settings.changeSource);
        assertEquals("x--", ticked(screen.changeSourceTime8Cb, screen.changeSourceTime12Cb, screen.changeSourceTime15Cb));

        click(screen.changeSourceTime15);
        assertEquals("--x", ticked(screen.changeSourceTime8Cb, screen.changeSourceTime12Cb, screen.changeSourceTime15Cb));
        // The third choice stores 15000, read back by getTimeout.
        assertEquals(15000, new PlayerPreferences(screen).getTimeout());

        click(screen.toolbar.getLeftLayout());
        assertTrue(screen.isFinishing());
        ChangeSourceTimeoutActivity again = openFromSettings(settings.changeSource);
        assertEquals("--x", ticked(again.changeSourceTime8Cb, again.changeSourceTime12Cb, again.changeSourceTime15Cb));
    }
}

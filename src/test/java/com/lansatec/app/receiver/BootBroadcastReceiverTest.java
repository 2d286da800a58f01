/*
 * Sends the boot-completed broadcast to the application and checks the receiver starts
 * MainActivity. It also checks for FLAG_ACTIVITY_NEW_TASK, which a start from outside an activity
 * needs.
 */
package com.lansatec.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lansatec.app.AppTestSupport;
import com.lansatec.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {

    @Test
    public void bootStartsTheLauncher() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = AppTestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The bit test allows other flags to be set as well.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

/*
 * Checks under Robolectric that GlideHelper gives an activity a GlideRequestManager whose load
 * returns a GlideRequestBuilder, and that the application-context lookup completes too.
 */
package com.lansatec.app.utils;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideHelperTest {

    @After
    public void tearDown() {
        // Glide is a process-wide singleton, so tearing it down keeps the next test from reusing
        // an instance built during this one.
        Glide.tearDown();
    }

    @Test
    public void glideHandsOutTheAppsRequestManager() {
        // setup() takes the activity through create, start and resume first.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The casts hold only when Glide took the app module's request manager factory.
        GlideRequestManager manager = GlideHelper.withActivity(activity);
        assertTrue(manager.load("http://img.example/a.png") instanceof GlideRequestBuilder);
        // The application-wide manager comes from the same factory (the cast throws otherwise).
        GlideHelper.withContext(activity.getApplicationContext());
    }
}

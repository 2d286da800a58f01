/*
 * Checks the framework base classes through small subclasses. One is an activity whose annotated
 * presenter field gets wired to it; the other is a fragment that supplies its content view. The
 * first test checks that the presenter had its view and intent at ON_CREATE and that the activity
 * receives EventBus posts. It also checks that destroy clears the view and unregisters the
 * activity. The second test detaches and re-attaches a fragment, recreating its view, and checks
 * registration before and after removal.
 */
package com.lansatec.app.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    /**
     * created is true only if the presenter already has both its view and its intent when
     * ON_CREATE fires. This shows the wiring happens before that event.
     */
    public static class TestPresenter extends BasePresenter<BaseView> {
        boolean created;

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            created = getView() != null && getIntent() != null;
        }
    }

    public static class TestActivity extends FrameActivity {
        /**
         * The field is initialised here so the test can reach the same instance the base activity
         * wires up.
         */
        @InjectField
        TestPresenter presenter = new TestPresenter();
        String received;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }

        /**
         * Delivery to this subscriber shows the activity registered itself with the default bus.
         */
        @Subscribe
        public void onEvent(String event) {
            received = event;
        }
    }

    public static class TestFragment extends FrameFragment {
        @Override
        protected Object getContentLayout() {
            // getContentLayout returns Object; here it returns a View rather than a layout id.
            return new FrameLayout(getContext());
        }
    }

    @Test
    public void presenterIsWiredToItsActivityAndItsLifecycle() {
        Intent intent = new Intent().putExtra("intent_key_first_full", true);
        // setup drives create, start and resume, so ON_CREATE has fired by the time the presenter
        // is checked.
        ActivityController<TestActivity> controller =
                Robolectric.buildActivity(TestActivity.class, intent).setup();
        TestActivity activity = controller.get();
        TestPresenter presenter = activity.presenter;

        assertTrue(presenter.created);
        assertSame(activity, presenter.getView());
        assertTrue(presenter.getIntent().getBooleanExtra("intent_key_first_full", false));
        assertSame(RuntimeEnvironment.getApplication(), presenter.getApplicationContext());

        // EventBus's default posting mode delivers on the posting thread, so received is set by
        // the next line.
        EventBus.getDefault().post("refresh");
        assertEquals("refresh", activity.received);

        // After destroy the view must be cleared and the activity unregistered, so the default bus
        // no longer holds a reference to it.
        controller.destroy();
        assertNull(presenter.getView());
        assertTrue(!EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void fragmentWhoseViewIsRecreatedRegistersOnce() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        // commitNow runs each step at once. Detach then attach tears down and recreates the
        // fragment's view while keeping the same instance. EventBus throws if an object registers
        // twice, so passing this point shows the re-attach did not register again.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(fragment));
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue(!EventBus.getDefault().isRegistered(fragment));
    }
}

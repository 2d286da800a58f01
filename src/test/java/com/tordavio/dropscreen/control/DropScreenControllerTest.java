/*
 * Drives DropScreenController against the in-memory renderer and checks its state codes, its
 * callback answers and the renderer events rebroadcast as app intents. setUp puts one TV with both
 * renderer services into the UPnP service's registry, hands that service and a selection service
 * to the ServiceKeys singleton, selects the TV and records the broadcasts; tearDown clears both
 * singletons. Answers and broadcasts are compared only after the main looper has run its queued
 * work.
 */
package com.tordavio.dropscreen.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.tordavio.dropscreen.control.callback.OperationCallback;
import com.tordavio.dropscreen.device.DropScreenDevice;
import com.tordavio.dropscreen.model.DeviceRegistry;
import com.tordavio.dropscreen.service.ClingUpnpService;
import com.tordavio.dropscreen.service.device.DeviceSelectionService;
import com.tordavio.dropscreen.service.device.ServiceKeys;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Service;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DropScreenControllerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private final List<String> broadcasts = new ArrayList<>();
    /**
     * Records each answer in order, "ok" with the device's friendly name or "failed", so a test
     * can compare whole sequences.
     */
    private final OperationCallback callback = new OperationCallback() {
        @Override
        public void onSuccess(DropScreenDevice device) {
            answers.add("ok " + device.getDevice().getDetails().getFriendlyName());
        }

        @Override
        public void onFailure(DropScreenDevice device) {
            answers.add("failed");
        }
    };
    private ClingUpnpService service;
    private Device tv;

    @Before
    public void setUp() {
        // What LivePlayDetailActivity does on binding, with a renderer the registry holds, picked
        // as the device list picks it.
        service = Robolectric.setupService(ClingUpnpService.class);
        // Device binds both services to itself, which lets the control point check whether their
        // device is still in the registry.
        tv = new Device(new DeviceDetails("Living room TV"), new Service(ServiceKeys.AV_TRANSPORT), new Service(ServiceKeys.RENDERING_CONTROL));
        service.getRegistry().addDevice(tv);
        ServiceKeys.getInstance().setUpnpService(service);
        ServiceKeys.getInstance().setDeviceSelection(new DeviceSelectionService());
        ServiceKeys.getInstance().select(DeviceRegistry.getInstance().getDevices().iterator().next());
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For example, volume_callback with extra 30 is recorded as "volume_callback 30";
                // the -1 default is never used because hasExtra guards the read.
                broadcasts.add(intent.getAction().substring("com.tordavio.dropscreen.action.".length())
                        + (intent.hasExtra("com.tordavio.dropscreen.action.extra_volume")
                        ? " " + intent.getIntExtra("com.tordavio.dropscreen.action.extra_volume", -1) : ""));
            }
        }, filter("playing", "paused_playback", "stopped", "transitioning", "volume_callback"));
    }

    @After
    public void tearDown() {
        // Both are singletons, so without this the next setUp would start with this test's device
        // and selection.
        ServiceKeys.getInstance().destroy();
        DeviceRegistry.getInstance().destroy();
    }

    @Test
    public void stateFollowsPlayPauseStopAndTheRendererBroadcastsIt() {
        DropScreenController controller = new DropScreenController();
        assertEquals(3, controller.getState());

        controller.play("http://live.example/cctv1.m3u8?a=1&b=2", "CCTV-1", callback);
        assertEquals(1, controller.getState());
        // As the player page does after the first play: subscribe to transport and volume events.
        ServiceKeys.getInstance().subscribeTransport(app);
        // The rendering control holds no Volume yet, so subscribing to it brings no volume
        // broadcast.
        ServiceKeys.getInstance().subscribeVolume(app);
        controller.pause(callback);
        assertEquals(2, controller.getState());
        // Resuming changes the transport twice, TRANSITIONING then PLAYING, and both are
        // broadcast.
        controller.play(callback);
        assertEquals(1, controller.getState());
        controller.setVolume(30, callback);
        assertEquals(1, controller.getState());
        controller.stop(callback);
        assertEquals(3, controller.getState());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ok Living room TV", "ok Living room TV", "ok Living room TV",
                "ok Living room TV", "ok Living room TV"), answers);
        assertEquals(Arrays.asList("playing", "paused_playback", "transitioning", "playing", "volume_callback 30",
                "stopped"), broadcasts);
    }

    @Test
    public void failedActionKeepsTheState() {
        DropScreenController controller = new DropScreenController();
        controller.play("http://live.example/cctv1.m3u8", "CCTV-1", callback);
        ServiceKeys.getInstance().subscribeTransport(app);

        // The TV leaves the network: the control point can no longer reach it.
        service.getRegistry().removeDevice(tv);
        // The control point now takes the failure path, so the callback records "failed" and the
        // state stays 1 instead of 2.
        controller.pause(callback);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.getState());
        assertEquals(Arrays.asList("ok Living room TV", "failed"), answers);
        assertEquals(Arrays.asList("playing"), broadcasts);
    }

    private static IntentFilter filter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction("com.tordavio.dropscreen.action." + action);
        }
        return filter;
    }
}

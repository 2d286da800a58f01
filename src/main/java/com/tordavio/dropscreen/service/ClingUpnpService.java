/*
 * Android bound service that creates the cling UPnP stack in onCreate and hooks the shared
 * DeviceRegistry to its registry. That hook stays in place until onDestroy. Clients bind
 * in-process and reach the service through LocalBinder, then call getRegistry or getControlPoint.
 */
package com.tordavio.dropscreen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.tordavio.dropscreen.model.DeviceRegistry;

import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * The UPnP service the player screen binds to cast: it runs the control point and, while it
 * lives, keeps DeviceRegistry in step with the UPnP registry of found renderers.
 */
public class ClingUpnpService extends Service {
    private final LocalBinder binder = new LocalBinder();
    /**
     * Set in onCreate; getRegistry, getControlPoint and onDestroy all need it to be set.
     */
    private UpnpServiceImpl upnpService;

    @Override
    public void onCreate() {
        super.onCreate();
        upnpService = new UpnpServiceImpl();
        // From here on, remote devices added to or removed from this registry reach
        // DeviceRegistry.
        upnpService.getRegistry().addListener(DeviceRegistry.getInstance());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Detaching stops a destroyed service's registry from changing the shared device list.
        upnpService.getRegistry().removeListener(DeviceRegistry.getInstance());
        super.onDestroy();
    }

    /**
     * The found renderers. Nothing is discovered here: a test or the start's host part adds them.
     */
    public Registry getRegistry() {
        return upnpService.getRegistry();
    }

    public ControlPoint getControlPoint() {
        return upnpService.getControlPoint();
    }

    /**
     * In-process binding hands back this instance itself, so callers reach its control point
     * directly.
     */
    public class LocalBinder extends Binder {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }
}

/*
 * Keeps two device event subscriptions: one on the AV_TRANSPORT service through HlsService, and
 * one on RENDERING_CONTROL through DashService. Each subscribe method first ends its own kind of
 * subscription if ObjectUtils reports it active. It then asks ManagerHolder for the control point
 * and, only when that is non-null, builds a new callback for the device's service and hands it to
 * execute. destroy ends whichever of the two is still active. Neither field is cleared afterward,
 * so a later subscribe call still sees the old ended callback.
 */
package com.tordavio.dropscreen.control;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tordavio.dropscreen.model.Device;
import com.tordavio.dropscreen.service.callback.DashService;
import com.tordavio.dropscreen.service.callback.HlsService;
import com.tordavio.dropscreen.service.device.ServiceKeys;
import com.tordavio.dropscreen.util.ManagerHolder;
import com.tordavio.dropscreen.util.ObjectUtils;

import org.fourthline.cling.controlpoint.ControlPoint;

public class DropScreenManager {
    /**
     * Each field holds the latest callback of its kind; one device's subscription replaces
     * another's instead of running beside it.
     */
    private HlsService transportSubscription;
    private DashService volumeSubscription;

    /**
     * Any active transport subscription is ended before a new one replaces it. If no manager is
     * available, nothing new is created and transportSubscription still refers to the ended one.
     */
    public void subscribeTransport(@NonNull Device<org.fourthline.cling.model.meta.Device> device, @NonNull Context context) {
        if (ObjectUtils.isActive(transportSubscription)) {
            transportSubscription.end();
        }
        ControlPoint manager = ManagerHolder.getManager();
        if (!ObjectUtils.isNull(manager)) {
            transportSubscription = new HlsService(device.getDevice().findService(ServiceKeys.AV_TRANSPORT), context);
            manager.execute(transportSubscription);
        }
    }

    /**
     * Same pattern as subscribeTransport, for the RENDERING_CONTROL (volume) events.
     */
    public void subscribeVolume(@NonNull Device<org.fourthline.cling.model.meta.Device> device, @NonNull Context context) {
        if (ObjectUtils.isActive(volumeSubscription)) {
            volumeSubscription.end();
        }
        ControlPoint manager = ManagerHolder.getManager();
        if (!ObjectUtils.isNull(manager)) {
            volumeSubscription = new DashService(device.getDevice().findService(ServiceKeys.RENDERING_CONTROL), context);
            manager.execute(volumeSubscription);
        }
    }


    /**
     * Both fields stay set after ending, so calling destroy again relies on ObjectUtils.isActive
     * reporting an ended callback as inactive.
     */
    public void destroy() {
        if (ObjectUtils.isActive(transportSubscription)) {
            transportSubscription.end();
        }
        if (ObjectUtils.isActive(volumeSubscription)) {
            volumeSubscription.end();
        }
    }


}

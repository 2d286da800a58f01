/*
 * Process-wide singleton holding the bound UPnP service and the DeviceSelection that the
 * controller, ManagerHolder and the player screen share. The service and selection are set from
 * outside and forwarded to, and destroy clears both. getSelected and clearSelection accept a
 * missing selection. select and the two subscribe methods need a selection to have been set first.
 */
package com.tordavio.dropscreen.service.device;

import android.content.Context;

import com.tordavio.dropscreen.model.Device;
import com.tordavio.dropscreen.service.ClingUpnpService;
import com.tordavio.dropscreen.util.ObjectUtils;

import org.fourthline.cling.model.types.ServiceType;

/**
 * Where the cast code finds the bound UPnP service and the device selection. AV_TRANSPORT is a
 * renderer's AVTransport service (play, pause, stop), RENDERING_CONTROL its RenderingControl
 * (volume).
 */
public class ServiceKeys {
    /**
     * A service matches only with this namespace, this type name and version 1.
     */
    public static final ServiceType AV_TRANSPORT = new ServiceType("schemas-upnp-org", "AVTransport", 1);
    public static final ServiceType RENDERING_CONTROL = new ServiceType("schemas-upnp-org", "RenderingControl", 1);

    private static ServiceKeys instance;
    /**
     * Null until setUpnpService and again after destroy; while it is null, ManagerHolder returns
     * no control point.
     */
    private ClingUpnpService upnpService;
    private DeviceSelection deviceSelection;

    public static ServiceKeys getInstance() {
        if (instance == null) {
            instance = new ServiceKeys();
        }
        return instance;
    }

    public void setUpnpService(ClingUpnpService upnpService) {
        this.upnpService = upnpService;
    }

    public ClingUpnpService getUpnpService() {
        return upnpService;
    }

    public void setDeviceSelection(DeviceSelection deviceSelection) {
        this.deviceSelection = deviceSelection;
    }

    /**
     * The selected device, or null while nothing is selected or no selection is set.
     */
    public Device getSelected() {
        return ObjectUtils.isNull(deviceSelection) ? null : deviceSelection.getSelected();
    }

    public void select(Device device) {
        // Unlike getSelected and clearSelection, this does not check for a missing selection, so
        // one must be set first.
        deviceSelection.select(device);
    }

    public void clearSelection() {
        if (ObjectUtils.isNotNull(deviceSelection)) {
            deviceSelection.clearSelection();
        }
    }

    /**
     * Subscribes to the selected renderer's transport events: its status broadcasts.
     */
    public void subscribeTransport(Context context) {
        deviceSelection.subscribeTransport(context);
    }

    /**
     * Subscribes to the selected renderer's volume events: its volume broadcasts.
     */
    public void subscribeVolume(Context context) {
        deviceSelection.subscribeVolume(context);
    }

    /**
     * Ends the subscriptions and forgets the service and the selection.
     */
    public void destroy() {
        if (ObjectUtils.isNotNull(deviceSelection)) {
            deviceSelection.destroy();
        }
        // With both fields cleared, every controller action fails through unreachable until a new
        // service and selection are set.
        deviceSelection = null;
        upnpService = null;
    }
}

/*
 * Looks up the control point on every call through ServiceKeys, so DropScreenController always
 * uses the service bound at that moment, or gets null when none is bound.
 */
package com.tordavio.dropscreen.util;

import com.tordavio.dropscreen.service.ClingUpnpService;
import com.tordavio.dropscreen.service.device.ServiceKeys;

import org.fourthline.cling.controlpoint.ControlPoint;

public final class ManagerHolder {

    /**
     * The UPnP control point of the bound service, or null while none is bound.
     */
    public static ControlPoint getManager() {
        ClingUpnpService service = ServiceKeys.getInstance().getUpnpService();
        return ObjectUtils.isNull(service) ? null : service.getControlPoint();
    }
}

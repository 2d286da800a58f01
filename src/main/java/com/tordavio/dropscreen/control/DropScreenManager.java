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
    private HlsService firstService;
    private DashService secondService;

    /**
     * Any active HLS service is ended before a new one replaces it. If no manager is available,
     * nothing new is created and firstService still refers to the ended one.
     */
    public void startTvService(@NonNull Device<org.fourthline.cling.model.meta.Device> release, @NonNull Context context) {
        if (ObjectUtils.isActive(firstService)) {
            firstService.end();
        }
        ControlPoint manager = ManagerHolder.getManager();
        if (!ObjectUtils.isNull(manager)) {
            firstService = new HlsService(release.getDevice().findService(ServiceKeys.TV_KEY), context);
            manager.execute(firstService);
        }
    }

    /**
     * Same pattern as startTvService, for the DASH service under ALT_KEY.
     */
    public void startAltService(@NonNull Device<org.fourthline.cling.model.meta.Device> release, @NonNull Context context) {
        if (ObjectUtils.isActive(secondService)) {
            secondService.end();
        }
        ControlPoint manager = ManagerHolder.getManager();
        if (!ObjectUtils.isNull(manager)) {
            secondService = new DashService(release.getDevice().findService(ServiceKeys.ALT_KEY), context);
            manager.execute(secondService);
        }
    }


    /**
     * Ends both services; the fields keep their references afterwards.
     */
    public void destroy() {
        if (ObjectUtils.isActive(firstService)) {
            firstService.end();
        }
        if (ObjectUtils.isActive(secondService)) {
            secondService.end();
        }
    }


}

package com.tordavio.dropscreen.control;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tordavio.dropscreen.model.Device;
import com.tordavio.dropscreen.service.callback.DashService;
import com.tordavio.dropscreen.service.callback.HlsService;
import com.tordavio.dropscreen.service.device.ServiceKeys;
import com.tordavio.dropscreen.util.ManagerHolder;
import com.tordavio.dropscreen.util.ObjectUtils;

import org.b.a.c.b_2;
import org.b.a.d.d.c_2;

public class DropScreenManager {
    private HlsService firstService;
    private DashService secondService;

    /**
     * Any active HLS service is ended before a new one replaces it. If no manager is available,
     * nothing new is created and firstService still refers to the ended one.
     */
    public void startTvService(@NonNull Device<c_2> release, @NonNull Context context) {
        if (ObjectUtils.isActive(firstService)) {
            firstService.end();
        }
        b_2 manager = ManagerHolder.getManager();
        if (!ObjectUtils.isNull(manager)) {
            firstService = new HlsService(release.getDevice().c(ServiceKeys.TV_KEY), context);
            manager.a(firstService);
        }
    }

    /**
     * Same pattern as startTvService, for the DASH service under ALT_KEY.
     */
    public void startAltService(@NonNull Device<c_2> release, @NonNull Context context) {
        if (ObjectUtils.isActive(secondService)) {
            secondService.end();
        }
        b_2 manager = ManagerHolder.getManager();
        if (!ObjectUtils.isNull(manager)) {
            secondService = new DashService(release.getDevice().c(ServiceKeys.ALT_KEY), context);
            manager.a(secondService);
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

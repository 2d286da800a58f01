// Stand-in for cling-support's org.fourthline.cling.support.avtransport.callback.Pause: the
// AVTransport action Pause of a renderer's service.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Pause extends ActionCallback {
    public Pause(Service service) {
        // Sets no InstanceID input; Cling's Pause sets it to 0.
        super(new ActionInvocation(service, "Pause"));
    }
}

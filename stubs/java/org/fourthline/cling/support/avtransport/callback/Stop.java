// Stand-in for cling-support's org.fourthline.cling.support.avtransport.callback.Stop: the
// AVTransport action Stop of a renderer's service.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Stop extends ActionCallback {
    public Stop(Service service) {
        // Sets no InstanceID input; Cling's Stop sets it to 0.
        super(new ActionInvocation(service, "Stop"));
    }
}

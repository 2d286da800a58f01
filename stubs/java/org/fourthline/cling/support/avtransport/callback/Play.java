// Stand-in for cling-support's org.fourthline.cling.support.avtransport.callback.Play: the
// AVTransport action Play of a renderer's service.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Play extends ActionCallback {
    public Play(Service service) {
        // Sets no InstanceID or Speed input; Cling's Play sets 0 and "1".
        super(new ActionInvocation(service, "Play"));
    }
}

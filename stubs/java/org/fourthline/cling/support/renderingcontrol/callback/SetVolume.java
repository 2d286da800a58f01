// Stand-in for cling-support's org.fourthline.cling.support.renderingcontrol.callback.SetVolume:
// the RenderingControl action that sets a renderer's volume.
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetVolume extends ActionCallback {
    public SetVolume(Service service, long newVolume) {
        super(new ActionInvocation(service, "SetVolume"));
        // Sets no InstanceID or Channel input; Cling's SetVolume sets 0 and "Master".
        getActionInvocation().setInput("DesiredVolume", newVolume);
    }
}

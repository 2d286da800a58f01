// Stand-in for cling-support's org.fourthline.cling.support.avtransport.callback.SetAVTransportURI:
// the AVTransport action that gives a renderer the URI (and DIDL-Lite metadata) to play.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetAVTransportURI extends ActionCallback {
    public SetAVTransportURI(Service service, String uri, String metadata) {
        // Sets no InstanceID input, which Cling's SetAVTransportURI sets to 0.
        super(new ActionInvocation(service, "SetAVTransportURI"));
        getActionInvocation().setInput("CurrentURI", uri);
        getActionInvocation().setInput("CurrentURIMetaData", metadata);
    }
}

// Stand-in for Cling's org.fourthline.cling.controlpoint.SubscriptionCallback: a subscription to
// a service's events, established by ControlPoint.execute and cancelled by end().
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Service;

/**
 * Cling also requires established, ended, eventsMissed and failed; only eventReceived exists here.
 */
public abstract class SubscriptionCallback {
    private final Service service;

    protected SubscriptionCallback(Service service) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    public void end() {
        service.unsubscribe(this);
    }

    protected abstract void eventReceived(GENASubscription subscription);
}

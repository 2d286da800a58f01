// Stand-in for Cling's org.fourthline.cling.controlpoint.ControlPoint (an interface there). It runs
// actions and subscriptions at once, on the calling thread, against the in-memory renderer of a
// device; a device its registry does not hold cannot be reached and the action fails.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.registry.Registry;

public class ControlPoint {
    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    /**
     * Cling's execute returns a Future; this one returns nothing.
     */
    public void execute(ActionCallback callback) {
        ActionInvocation invocation = callback.getActionInvocation();
        Service service = invocation.getService();
        if (registry.getDevices().contains(service.getDevice())) {
            service.invoke(invocation);
            callback.success(invocation);
        } else {
            callback.failure(invocation, null, "Device not reachable: "
                    + service.getDevice().getDetails().getFriendlyName());
        }
    }

    public void execute(SubscriptionCallback callback) {
        Service service = callback.getService();
        // Cling would call the callback's failed method here; this does nothing.
        if (registry.getDevices().contains(service.getDevice())) {
            service.subscribe(callback, values -> callback.eventReceived(new GENASubscription(values)));
        }
    }
}

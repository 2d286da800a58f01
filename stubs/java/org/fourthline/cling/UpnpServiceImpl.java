// Stand-in for Cling's org.fourthline.cling.UpnpServiceImpl (cling-core is not served by Maven
// Central). No network stack: an in-memory registry and a control point that works on it.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * Cling's class also has shutdown() to stop its network threads; there is none here.
 */
public class UpnpServiceImpl {
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);

    public Registry getRegistry() {
        return registry;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }
}

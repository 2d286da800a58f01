// Stand-in for Cling's org.fourthline.cling.registry.RegistryListener: the two events the app
// follows (its device list).
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

public interface RegistryListener {
    void remoteDeviceAdded(Registry registry, Device device);

    void remoteDeviceRemoved(Registry registry, Device device);
}

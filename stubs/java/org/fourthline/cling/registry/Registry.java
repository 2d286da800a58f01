// Stand-in for Cling's org.fourthline.cling.registry.Registry (an interface there). Nothing is
// discovered here: a test or the start command's host part adds a renderer with addDevice. A
// listener added later is told of the devices already held, as a search would have found them.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Registry {
    private final List<Device> devices = new ArrayList<>();
    private final List<RegistryListener> listeners = new ArrayList<>();

    public Collection<Device> getDevices() {
        // The live list itself, where Cling's Registry gives an unmodifiable copy.
        return devices;
    }

    public void addDevice(Device device) {
        devices.add(device);
        for (RegistryListener listener : listeners) {
            // Called on the caller's thread, where Cling runs listeners through its listener
            // executor.
            listener.remoteDeviceAdded(this, device);
        }
    }

    /** The device left the network (or stopped answering): it can no longer be reached. */
    public boolean removeDevice(Device device) {
        boolean removed = devices.remove(device);
        if (removed) {
            for (RegistryListener listener : listeners) {
                listener.remoteDeviceRemoved(this, device);
            }
        }
        return removed;
    }

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
        for (Device device : devices) {
            listener.remoteDeviceAdded(this, device);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }
}

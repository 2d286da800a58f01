/*
 * Keeps one shared list of renderer items in step with the UPnP registry events it receives. Each
 * added remote device becomes a new item. A removal drops the items that wrap that same device
 * object.
 */
package com.tordavio.dropscreen.model;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The renderers found so far, as the items the device list shows. ClingUpnpService registers it
 * with the UPnP registry, which keeps it in step.
 */
public class DeviceRegistry implements RegistryListener {
    private static DeviceRegistry instance;
    private final List<DropScreenItem> devices = new ArrayList<>();

    public static DeviceRegistry getInstance() {
        if (instance == null) {
            instance = new DeviceRegistry();
        }
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and removals.
     */
    public Collection<DropScreenItem> getDevices() {
        return devices;
    }

    @Override
    public void remoteDeviceAdded(Registry registry, Device device) {
        // There is no duplicate check: every added event appends another item.
        devices.add(new DropScreenItem(device));
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, Device device) {
        for (Iterator<DropScreenItem> it = devices.iterator(); it.hasNext(); ) {
            // Compares by identity, so only items wrapping this exact Device object match; the
            // loop keeps going, so every duplicate is removed.
            if (it.next().getDevice() == device) {
                it.remove();
            }
        }
    }

    /**
     * Empties the list; the registry fills it again when the service is bound anew.
     */
    public void destroy() {
        devices.clear();
    }
}

/*
 * Pairs a UPnP device with a selection flag, so the device list can mark which renderer is chosen.
 */
package com.tordavio.dropscreen.model;

import com.tordavio.dropscreen.device.DropScreenDevice;

/**
 * A renderer in the device list: the UPnP device and whether it is the selected cast target.
 */
public class DropScreenItem implements DropScreenDevice {
    private final org.fourthline.cling.model.meta.Device device;
    /**
     * Starts false; it is only stored here, and nothing in this class ties it to the ServiceKeys
     * selection.
     */
    private boolean selected;

    public DropScreenItem(org.fourthline.cling.model.meta.Device device) {
        this.device = device;
    }

    @Override
    public org.fourthline.cling.model.meta.Device getDevice() {
        return device;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

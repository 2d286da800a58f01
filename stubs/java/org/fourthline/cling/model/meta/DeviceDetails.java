// Stand-in for Cling's org.fourthline.cling.model.meta.DeviceDetails: the device's friendly name.
package org.fourthline.cling.model.meta;

/**
 * Holds only the friendly name; Cling's also holds manufacturer and model details.
 */
public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}

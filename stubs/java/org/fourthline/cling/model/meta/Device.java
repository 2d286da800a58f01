// Stand-in for Cling's org.fourthline.cling.model.meta.Device (a RemoteDevice for a found
// renderer): its details and services. A test or the host builds one to stand for a renderer on
// the network, e.g. new Device(new DeviceDetails("TV"), new Service(avTransport),
// new Service(renderingControl)), and adds it to the registry.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class Device {
    private final DeviceDetails details;
    private final Service[] services;

    public Device(DeviceDetails details, Service... services) {
        this.details = details;
        this.services = services;
        for (Service service : services) {
            service.setDevice(this);
        }
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /**
     * Searches only this device's own services; Cling's findService also looks through embedded
     * devices.
     */
    public Service findService(ServiceType serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}

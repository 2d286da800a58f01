/*
 * Contract for holding one selected device, clearing its selection, subscribing it to transport
 * and volume updates, and releasing resources.
 */
package com.tordavio.dropscreen.service.device;

import android.content.Context;

import com.tordavio.dropscreen.model.Device;

public interface DeviceSelection {

	Device getSelected();

	void select(Device device);

	void clearSelection();

	void subscribeTransport(Context context);

	void subscribeVolume(Context context);

	void destroy();
}

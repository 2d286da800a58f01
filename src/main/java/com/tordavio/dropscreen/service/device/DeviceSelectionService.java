/*
 * Keeps the chosen device in one field and marks it selected after unselecting every device in the
 * registry. The subscription calls pass that device, with a Context, to the DropScreenManager this
 * object owns, and they do nothing before the first selection. destroy releases that manager.
 */
package com.tordavio.dropscreen.service.device;

import android.content.Context;
import android.util.Log;

import com.tordavio.dropscreen.model.Device;
import com.tordavio.dropscreen.model.DeviceRegistry;
import com.tordavio.dropscreen.model.DropScreenItem;
import com.tordavio.dropscreen.control.DropScreenManager;
import com.tordavio.dropscreen.DropScreenConfig;
import com.tordavio.dropscreen.util.ObjectUtils;

import java.util.Collection;

public class DeviceSelectionService implements DeviceSelection {
	private static final String TAG = DeviceSelectionService.class
			.getSimpleName();
	private DropScreenManager dropScreenManager = new DropScreenManager();
	private DropScreenItem selectedDevice;

	@Override
	public Device getSelected() {
		return selectedDevice;
	}

	@Override
	public void select(Device device) {
		Log.i(TAG, "Change selected device.");
		// The cast requires a DropScreenItem, and any other Device type throws ClassCastException
		// here.
		selectedDevice = (DropScreenItem) device;
		/* Update selection indicator for all registered devices. */
		Collection<DropScreenItem> devices = DeviceRegistry.getInstance()
				.getDevices();
		if (ObjectUtils.isNotNull(devices)) {
			for (DropScreenItem d : devices) {
				d.setSelected(false);
			}
		}

		// This runs after the loop so that the chosen device stays selected even when it is also a
		// registry entry.
		selectedDevice.setSelected(true);

		// Every selection also turns off the shared DropScreenConfig.
		DropScreenConfig.getInstance().setEnabled(false);
	}

	@Override
	public void clearSelection() {
		// Only the flag is cleared; the reference is kept, so the subscribe calls still act on this
		// device afterwards.
		if (!ObjectUtils.isNull(selectedDevice)) {
			selectedDevice.setSelected(false);
		}
	}

	@Override
	public void subscribeTransport(Context context) {
		if (!ObjectUtils.isNull(selectedDevice)) {
			dropScreenManager.subscribeTransport(selectedDevice, context);
		}
	}

	@Override
	public void subscribeVolume(Context context) {
		if (!ObjectUtils.isNull(selectedDevice)) {
			dropScreenManager.subscribeVolume(selectedDevice, context);
		}
	}

	@Override
	public void destroy() {
		if (ObjectUtils.isNotNull(dropScreenManager)) {
			dropScreenManager.destroy();
		}
	}

}

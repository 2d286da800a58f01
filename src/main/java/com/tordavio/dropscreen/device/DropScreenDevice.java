package com.tordavio.dropscreen.device;

import com.tordavio.dropscreen.model.Device;

/**
 * The cast target an operation ran on, as OperationCallback reports it.
 */
public interface DropScreenDevice extends Device<org.fourthline.cling.model.meta.Device> {
}

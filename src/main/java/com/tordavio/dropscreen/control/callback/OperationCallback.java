/*
 * Carries the outcome of a DropScreenController action; each action calls exactly one of these two
 * methods.
 */
package com.tordavio.dropscreen.control.callback;

import com.tordavio.dropscreen.device.DropScreenDevice;

/**
 * The answer to a cast operation, with the selected device it ran on (null when none is selected).
 */
public interface OperationCallback {

    void onSuccess(DropScreenDevice device);

    void onFailure(DropScreenDevice device);
}

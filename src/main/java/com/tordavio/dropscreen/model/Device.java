/*
 * Generic wrapper whose T is the wrapped device type, returned by getDevice.
 */
package com.tordavio.dropscreen.model;

/**
 * A cast target as the app keeps it, over the UPnP device it wraps.
 */
public interface Device<T> {

    T getDevice();
}

/*
 * One shared instance caches a DeviceInfo built from string resources. Both methods lock the
 * instance, so a caller racing with reset gets either the old device or a fresh one, never a
 * half-filled one.
 */
package com.galsaza.model.session;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.rongtaitingshu.R;

/**
 * Holds the current device, made from the settings device_address, device_name and device_alias.
 */
public final class DeviceSessionManager {
    private static final DeviceSessionManager INSTANCE = new DeviceSessionManager();
    private DeviceInfo device;

    private DeviceSessionManager() {
    }

    public static DeviceSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Made on the first call after start or reset(), then kept.
     */
    public synchronized DeviceInfo getDevice() {
        // After reset, this builds a new object with the same resource values; callers that kept
        // the old object still hold it.
        if (device == null) {
            device = new DeviceInfo();
            device.address = WAApplication.instance.getString(R.string.device_address);
            device.name = WAApplication.instance.getString(R.string.device_name);
            device.alias = WAApplication.instance.getString(R.string.device_alias);
        }
        return device;
    }

    /**
     * Forgets the device; the next getDevice makes it anew.
     */
    public synchronized void reset() {
        device = null;
    }
}

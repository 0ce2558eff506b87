/*
 * Plain fields filled by DeviceSessionManager; callers append paths directly to address.
 */
package com.galsaza.model;

/**
 * A speaker the app controls. address is the base URL the device is reached by.
 */
public final class DeviceInfo {
    public String name;
    public String alias;
    public String address;
}

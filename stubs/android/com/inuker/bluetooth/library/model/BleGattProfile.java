package com.inuker.bluetooth.library.model;

import java.util.List;
import java.util.UUID;

/** Part of the BluetoothKit stand-in (not served): the services of a connected device. */
public class BleGattProfile {
    private final List<UUID> services;

    public BleGattProfile(List<UUID> services) {
        this.services = services;
    }

    public List<UUID> getServices() {
        return services;
    }
}

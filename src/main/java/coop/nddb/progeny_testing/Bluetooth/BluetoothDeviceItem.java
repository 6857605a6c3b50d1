package coop.nddb.progeny_testing.Bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * One row of the Bluetooth device list: a paired or discovered device, or the "No Devices" row
 * (which has no device).
 */
public class BluetoothDeviceItem {

    private String deviceName;
    private String address;
    private String connected;
    private BluetoothDevice device;

    public BluetoothDeviceItem(String deviceName, String address, String connected, BluetoothDevice device) {
        this.deviceName = deviceName;
        this.address = address;
        this.connected = connected;
        this.device = device;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getAddress() {
        return address;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}

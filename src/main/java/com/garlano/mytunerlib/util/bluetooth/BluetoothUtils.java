package com.garlano.mytunerlib.util.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;

import kotlin.l;
import kotlin.m;
import kotlin.s;
import kotlin.t;

public abstract class BluetoothUtils {

    public static final l lazyBluetoothFlag = m.b(BluetoothAdapterProvider.INSTANCE);

    /**
     * Checked before reading a device's name or type.
     */
    public static final BluetoothEnabledChecker bluetoothFlagProvider = BluetoothEnabledChecker.INSTANCE;

    /**
     * Any exception from the device yields null instead of propagating.
     */
    public static final String getAddressSafe(BluetoothDevice d) {
        Object b4;
        try {
            s.a aVar = s.e;
            String address = d.getAddress();
            if (address == null) {
                address = null;
            }
            b4 = s.b(address);
        } catch (Throwable th) {
            s.a aVar2 = s.e;
            b4 = s.b(t.a(th));
        }
        return (String) (s.g(b4) ? null : b4);
    }

    public static final String getNameSafe(BluetoothDevice d) {
        Object b4;
        try {
            s.a aVar = s.e;
            String name;
            // When the check is false, getName is never called and null is returned.
            if (!((Boolean) bluetoothFlagProvider.invoke()).booleanValue() || (name = d.getName()) == null) {
                name = null;
            }
            b4 = s.b(name);
        } catch (Throwable th) {
            s.a aVar2 = s.e;
            b4 = s.b(t.a(th));
        }
        return (String) (s.g(b4) ? null : b4);
    }

    public static final Integer getTypeSafe(BluetoothDevice d) {
        Object b4;
        try {
            s.a aVar = s.e;
            Object b5;
            try {
                // A false check, or a throw from getType, yields null.
                b5 = s.b(((Boolean) bluetoothFlagProvider.invoke()).booleanValue() ? Integer.valueOf(d.getType()) : null);
            } catch (Throwable th) {
                s.a aVar3 = s.e;
                b5 = s.b(t.a(th));
            }
            if (s.g(b5)) {
                b5 = null;
            }
            b4 = s.b((Integer) b5);
        } catch (Throwable th) {
            s.a aVar2 = s.e;
            b4 = s.b(t.a(th));
        }
        return (Integer) (s.g(b4) ? null : b4);
    }

    public static final BluetoothDevice getDeviceFromIntent(Intent i) {
        Object b4;
        try {
            s.a aVar = s.e;
            // From API 33 the typed overload is used; older releases use the untyped one. A
            // missing extra gives null.
            b4 = s.b(Build.VERSION.SDK_INT >= 33 ? (BluetoothDevice) i.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class) : (BluetoothDevice) i.getParcelableExtra("android.bluetooth.device.extra.DEVICE"));
        } catch (Throwable th) {
            s.a aVar2 = s.e;
            b4 = s.b(t.a(th));
        }
        return (BluetoothDevice) (s.g(b4) ? null : b4);
    }
}

/*
 * Wraps BluetoothDevice and Intent reads so that any exception, such as a SecurityException from a
 * missing runtime permission, becomes null instead of propagating. Each method uses a Kotlin
 * Result as a try/catch, then maps a failure to null. Name and type are read only when
 * bluetoothFlagProvider returns true, while the address is read regardless of it. Callers
 * therefore get null both for absent data and for failed reads.
 */
package com.garlano.mytunerlib.util.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public abstract class BluetoothUtils {

    /**
     * Kotlin lazy runs BluetoothAdapterProvider once on first getValue and caches the result for
     * all threads.
     */
    public static final Lazy lazyBluetoothFlag = LazyKt.lazy(BluetoothAdapterProvider.INSTANCE);

    public static final BluetoothEnabledChecker bluetoothFlagProvider = BluetoothEnabledChecker.INSTANCE;

    public static final String getAddressSafe(BluetoothDevice d) {
        Object b4;
        try {
            Result.Companion aVar = Result.Companion;
            String address = d.getAddress();
            if (address == null) {
                address = null;
            }
            b4 = Result.b(address);
        } catch (Throwable th) {
            Result.Companion aVar2 = Result.Companion;
            b4 = Result.b(ResultKt.createFailure(th));
        }
        // A failure becomes null, just like a device with no address.
        return (String) (Result.g(b4) ? null : b4);
    }

    public static final String getNameSafe(BluetoothDevice d) {
        Object b4;
        try {
            Result.Companion aVar = Result.Companion;
            String name;
            // Short-circuit: when the flag is false, getName is never called, so a false flag and
            // a missing name both give null.
            if (!((Boolean) bluetoothFlagProvider.invoke()).booleanValue() || (name = d.getName()) == null) {
                name = null;
            }
            b4 = Result.b(name);
        } catch (Throwable th) {
            Result.Companion aVar2 = Result.Companion;
            b4 = Result.b(ResultKt.createFailure(th));
        }
        return (String) (Result.g(b4) ? null : b4);
    }

    public static final Integer getTypeSafe(BluetoothDevice d) {
        Object b4;
        try {
            Result.Companion aVar = Result.Companion;
            Object b5;
            // The inner Result catches a failure of either the flag check or getType and turns it
            // into null before the outer wrapping.
            try {
                // Example: with the flag true and getType returning 2, the method yields Integer
                // 2; with the flag false it yields null.
                b5 = Result.b(((Boolean) bluetoothFlagProvider.invoke()).booleanValue() ? Integer.valueOf(d.getType()) : null);
            } catch (Throwable th) {
                Result.Companion aVar3 = Result.Companion;
                b5 = Result.b(ResultKt.createFailure(th));
            }
            if (Result.g(b5)) {
                b5 = null;
            }
            b4 = Result.b((Integer) b5);
        } catch (Throwable th) {
            Result.Companion aVar2 = Result.Companion;
            b4 = Result.b(ResultKt.createFailure(th));
        }
        return (Integer) (Result.g(b4) ? null : b4);
    }

    public static final BluetoothDevice getDeviceFromIntent(Intent i) {
        Object b4;
        try {
            Result.Companion aVar = Result.Companion;
            // API 33 adds the typed getParcelableExtra overload. Older versions use the untyped
            // one with a cast, so an extra of another type throws ClassCastException, which is
            // caught and becomes null. A missing extra also gives null.
            b4 = Result.b(Build.VERSION.SDK_INT >= 33 ? (BluetoothDevice) i.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class) : (BluetoothDevice) i.getParcelableExtra("android.bluetooth.device.extra.DEVICE"));
        } catch (Throwable th) {
            Result.Companion aVar2 = Result.Companion;
            b4 = Result.b(ResultKt.createFailure(th));
        }
        return (BluetoothDevice) (Result.g(b4) ? null : b4);
    }
}

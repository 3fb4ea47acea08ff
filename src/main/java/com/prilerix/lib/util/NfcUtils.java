package com.prilerix.lib.util;

import android.content.Context;
import android.nfc.NfcAdapter;

/**
 * Whether the device can use NFC.
 */
public class NfcUtils {

    /** True when the device has an NFC adapter (switched on or not). */
    public static boolean isAvailable(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }
}

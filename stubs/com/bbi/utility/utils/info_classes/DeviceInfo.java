// Stand-in for the com.bbi.utility library (the maker's own, not served): written from this app's callers.
package com.bbi.utility.utils.info_classes;

import android.content.Context;

public class DeviceInfo {
    /** A smallest width of 600dp or more is a tablet. */
    public static boolean isDeviceInTabletMode(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}

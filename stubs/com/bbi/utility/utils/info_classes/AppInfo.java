// Stand-in for the com.bbi.utility library (the maker's own, not served): written from this app's callers.
package com.bbi.utility.utils.info_classes;

import android.content.Context;
import android.content.SharedPreferences;

/** App-wide values kept in SharedPreferences. */
public class AppInfo {
    private final SharedPreferences preferences;

    public AppInfo(Context context) {
        preferences = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
    }

    public int getAppOpenCount() {
        return preferences.getInt("appOpenCount", 0);
    }

    public void incrementAppOpenCount() {
        preferences.edit().putInt("appOpenCount", getAppOpenCount() + 1).apply();
    }

    public void setAppType(int appType) {
        preferences.edit().putInt("appType", appType).apply();
    }

    public void setRecentLogoutStatus(boolean recentLogout) {
        preferences.edit().putBoolean("recentLogout", recentLogout).apply();
    }

    public boolean getRecentLogoutStatus() {
        return preferences.getBoolean("recentLogout", false);
    }
}

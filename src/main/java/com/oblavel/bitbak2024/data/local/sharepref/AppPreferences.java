package com.oblavel.bitbak2024.data.local.sharepref;

import android.content.SharedPreferences;

import settings.AdState;

/**
 * The app's settings store. Each key reads and writes the SharedPreferences that App puts in
 * AdState.appSettings. The defaults below stand in for the values the backend used to send, and
 * they turn the ad flows on.
 */
public final class AppPreferences {

    private AppPreferences() {
    }

    public enum Key {
        IS_IRANIAN_USER(false),
        CONNECTION_TIMER(0),
        FCM_TOKEN(null),
        GOOGLE_PLAY_LINK(null),
        AUTO_CONNECT(true),
        CONNECTION_STATUS(false),
        INT_CON_ACTIVE(true),
        INTERSTITIAL_CONNECT_AD_UNIT("interstitial-connect"),
        LOAD_ADS_BY_VPN(true),
        REW_INT_DIS_ACTIVE(true),
        REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT("rewarded-interstitial-disconnect"),
        INT_DIS_ACTIVE(true),
        INTERSTITIAL_DISCONNECT_AD_UNIT("interstitial-disconnect"),
        LOAD_SMART_TOGETHER(false),
        INTERSTITIAL_SMART_DISCONNECT_AD_UNIT("interstitial-smart-disconnect"),
        INT_SMART_DISCONNECT_ACTIVE(true),
        APP_LAUNCH_COUNT(0),
        INT_SMART_DISCONNECT_INTERVAL(3),
        APP_OPEN_AD_UNIT("app-open"),
        NATIVE_AD_UNIT("native-banner");

        private final Object defaultValue;

        Key(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        private static SharedPreferences prefs() {
            return AdState.appSettings;
        }

        public boolean getBoolean() {
            return prefs().getBoolean(name(), (Boolean) defaultValue);
        }

        public int getInt() {
            return prefs().getInt(name(), (Integer) defaultValue);
        }

        /** Null when the key is unset and has no default. */
        public String getString() {
            return prefs().getString(name(), (String) defaultValue);
        }

        public void setBoolean(boolean value) {
            prefs().edit().putBoolean(name(), value).apply();
        }

        public void setInt(int value) {
            prefs().edit().putInt(name(), value).apply();
        }

        public void setString(String value) {
            prefs().edit().putString(name(), value).apply();
        }
    }
}

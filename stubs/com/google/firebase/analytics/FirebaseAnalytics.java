// Stand-in for Firebase's FirebaseAnalytics (not served here): logs each event and its params to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.StringJoiner;
import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        StringJoiner pairs = new StringJoiner(", ", "{", "}");
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) {
                pairs.add(key + "=" + params.get(key));
            }
        }
        // Unlike Firebase, which uploads the event to Analytics, this stub only writes it to
        // logcat.
        Log.i(TAG, "logEvent " + name + " " + pairs);
    }
}

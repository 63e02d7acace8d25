/*
 * Plain stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which no registry
 * serves: hits are written to the log, nothing is sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", "screen=" + screenName + " hit=" + hit);
    }
}

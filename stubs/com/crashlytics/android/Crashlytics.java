// Stand-in for Crashlytics: a kit handed to Fabric.with; records nothing.
package com.crashlytics.android;

public class Crashlytics {
    public Crashlytics() {
    }
}

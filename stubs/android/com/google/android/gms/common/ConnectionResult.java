/*
 * Stand-in for Play Services' ConnectionResult, which is not served. Only the members the app
 * calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}

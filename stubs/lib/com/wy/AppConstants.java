/*
 * Stand-in for the com.wy framework library, which no registry serves: only the members this app
 * calls, written from its callers.
 */
package com.wy;

/** Framework constants; the app's constants extend it. */
public class AppConstants {
    /** Error logs go here, below the external storage directory. */
    public static String WY_LOG_PATH = "/wy/log/";
}

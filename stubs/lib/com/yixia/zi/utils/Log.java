/*
 * Stand-in for the logging helper of the Vitamio player library (com.yixia.zi.utils.Log), which
 * no registry serves: only the member this app calls.
 */
package com.yixia.zi.utils;

/** Debug logging through android.util.Log; a null message is logged as "null". */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}

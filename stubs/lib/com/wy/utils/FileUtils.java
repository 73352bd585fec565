/*
 * Stand-in for the com.wy framework library, which no registry serves: only the members this app
 * calls, written from its callers.
 */
package com.wy.utils;

/** File name helpers. */
public class FileUtils {

    /** The last path segment of a URL or path. */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}

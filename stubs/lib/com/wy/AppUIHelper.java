/*
 * Stand-in for the com.wy framework library, which no registry serves: only the members this app
 * calls, written from its callers.
 */
package com.wy;

/** Base of the app's UI helper; the app uses none of its members. */
public class AppUIHelper {
}

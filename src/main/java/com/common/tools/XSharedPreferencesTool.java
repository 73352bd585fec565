/*
 * Removes one key from the app's private "Preferences" SharedPreferences file, using commit so the
 * removal is written synchronously before returning.
 */
package com.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class XSharedPreferencesTool {

	public static final String PREFERENCES = "Preferences";


	public static void removeObject(Context context, String pName) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(PREFERENCES, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.remove(pName);
		editor.commit();
	}

}

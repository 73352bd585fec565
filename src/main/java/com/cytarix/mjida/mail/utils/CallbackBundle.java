/*
 * Single-method callback that hands an Android Bundle to its implementer.
 */
package com.cytarix.mjida.mail.utils;

import android.os.Bundle;

public interface CallbackBundle{
    public void callback(Bundle args);
}

package com.cytarix.mjida;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package com.alrevex.weblivecamstreetnorway;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package com.torvavex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

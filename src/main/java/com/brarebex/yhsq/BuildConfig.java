package com.brarebex.yhsq;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

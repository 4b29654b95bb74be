package com.mivotix.growerinformation.vssskl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

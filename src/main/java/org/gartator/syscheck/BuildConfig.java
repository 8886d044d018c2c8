package org.gartator.syscheck;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.igaworks.extension.adobeair;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}

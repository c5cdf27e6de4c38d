package com.Garberen.asinventury;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.elvario.ZombieTerminator.qh;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

/*
 * Holds the permission string named for JPush messages in this package.
 */
package com.elvario.ZombieTerminator.qh;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.elvario.ZombieTerminator.qh.permission.JPUSH_MESSAGE";
    }
}

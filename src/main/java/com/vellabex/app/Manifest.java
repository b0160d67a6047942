/*
 * Holds the app's custom permission name used for JPush messages.
 */
package com.vellabex.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.vellabex.app.permission.JPUSH_MESSAGE";
    }
}

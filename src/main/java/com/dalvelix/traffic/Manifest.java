/*
 * Exposes the app's custom message permission name as a string constant.
 */
package com.dalvelix.traffic;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dalvelix.traffic.permission.JPUSH_MESSAGE";
    }
}

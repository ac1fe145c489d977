/*
 * Defines the MAPS_RECEIVE permission name as a constant string.
 */
package com.alrevex.weblivecamstreetnorway;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.alrevex.weblivecamstreetnorway.permission.MAPS_RECEIVE";
    }
}

package com.selnelia.qr_scanner;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Custom permission string declared by the app's package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.selnelia.qr_scanner.permission.C2D_MESSAGE";
    }
}

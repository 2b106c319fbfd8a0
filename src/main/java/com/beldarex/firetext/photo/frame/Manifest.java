package com.beldarex.firetext.photo.frame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name built on the application package name.
         */
        public static final String C2D_MESSAGE="com.beldarex.firetext.photo.frame.permission.C2D_MESSAGE";
    }
}

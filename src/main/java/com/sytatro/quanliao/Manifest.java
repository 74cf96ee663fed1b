/*
 * Groups permission name strings as constants in a nested permission class, so code refers to them
 * by name instead of repeating the literals.
 */
package com.sytatro.quanliao;

/**
 * Contains details of the library manifest
 */
public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE =
            "com.yolo.mychat.permission.JPUSH_MESSAGE";
        public static final String C2D_MESSAGE =
            "com.yolo.mychat.permission.C2D_MESSAGE";
    }
}

/*
 * Holds one string constant naming the app-scoped C2D_MESSAGE permission.
 */
package com.dordero.gsmromaissaa.guide_for;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.dordero.gsmromaissaa.guide_for.permission.C2D_MESSAGE";
    }
}

/*
 * Declares an empty nested permission class inside a package-level Manifest type.
 */
package app.vd.xs.backgroundchanger;

public final class Manifest {
    public static final class permission {
    }
}

/*
 * Single-method callback with no arguments and no result.
 */
package unnamed;

/**
 * Clears the selection and closes the editing panels of a screen.
 */
public interface ResetCallback {
    void reset();
}

/*
 * Holds a private static lock object; only subclasses or code in the same package can construct
 * it.
 */
package app.vd.xs.backgroundchanger;

public class LockHolder {
	private final static Object lock = new Object();

	protected LockHolder() {
	}
}

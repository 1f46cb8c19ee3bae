/*
 * Pairs an image resource id, fixed at construction, with a lock state that setLockState can
 * change later.
 */
package unnamed;

/**
 * A collage frame in the strip: its thumbnail image and its lock state (0 locked). Stored as JSON.
 */
public class CollageThumb {
    /**
     * The strip's adapter only tests this against 0.
     */
    private int lockState;
    final int imageId;

    public CollageThumb(int lockState, int imageId) {
        this.lockState = lockState;
        this.imageId = imageId;
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }
}

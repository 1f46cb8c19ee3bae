/*
 * Records one stroke, copying its path so the caller can reset its own Path for the next stroke
 * without changing the record. strokeWidth is kept as given; getPath does not scale it.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One recorded stroke of the colour splash canvas: its paint code (-1 colour, -2 gray, else the
 * picked colour), its width and its path, both in canvas bitmap pixels.
 */
public class HistoryEntry {
    public int color;
    public float strokeWidth;
    private final Path path;

    public HistoryEntry(int color, float strokeWidth, Path path) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.path = new Path(path);
    }

    /** The stroke path scaled by scale, e.g. onto a larger copy of the picture. */
    public Path getPath(float scale) {
        // A new scaled Path is returned each call and the stored one is left as it was; scaling is
        // about the origin, so with scale 2 the point (10, 20) becomes (20, 40).
        Path scaled = new Path();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        path.transform(matrix, scaled);
        return scaled;
    }
}

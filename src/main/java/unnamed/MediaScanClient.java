/*
 * Handles the two MediaScannerConnection callbacks for one path: on connect it requests a scan,
 * and on completion it disconnects. setConnection must run before the connection connects, since
 * both callbacks use the stored connection.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans one saved file once the scanner connects, then disconnects.
 */
public class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    private final String path;
    private MediaScannerConnection connection;

    public MediaScanClient(String path) {
        this.path = path;
    }

    public void setConnection(MediaScannerConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}

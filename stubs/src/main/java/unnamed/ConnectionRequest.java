// Stand-in: camera-pipe request for a connection.
package unnamed;

public class ConnectionRequest {
    public final CameraConnectionRef connection;

    public ConnectionRequest(CameraConnectionRef connection) {
        this.connection = connection;
    }
}

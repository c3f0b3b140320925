// Stand-in: camera-pipe request for a connection.
package unnamed;

public class bb2 {
    public final n2 connection;

    public bb2(n2 connection) {
        this.connection = connection;
    }
}

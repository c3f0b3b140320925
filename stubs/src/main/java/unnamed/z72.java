// Stand-in: camera-pipe device manager (its request queue e).
package unnamed;

public class z72 {
    public lf e = new lf();
}

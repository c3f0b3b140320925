// Stand-in: holder of Compose's "nothing remembered yet" marker.
package unnamed;

public final class Sentinels {
    public static final EmptyMarker EMPTY = EmptyMarker.instance;

    private Sentinels() {
    }
}

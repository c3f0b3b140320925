// Stand-in: Compose's Composer.Empty marker as the app's code names it.
package unnamed;

public final class EmptyMarker {
    public static final EmptyMarker instance = new EmptyMarker();

    private EmptyMarker() {
    }
}

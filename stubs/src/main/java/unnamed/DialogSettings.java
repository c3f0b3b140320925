// Stand-in: Compose's DialogProperties (nothing is read).
package unnamed;

public final class DialogSettings {
}

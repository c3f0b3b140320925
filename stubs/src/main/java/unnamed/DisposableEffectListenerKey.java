// Stand-in: listener key captured by a Compose DisposableEffect (no members used).
package unnamed;

public class DisposableEffectListenerKey {
}

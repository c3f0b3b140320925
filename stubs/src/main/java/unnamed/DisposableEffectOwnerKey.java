// Stand-in: owner key captured by a Compose DisposableEffect (no members used).
package unnamed;

public class DisposableEffectOwnerKey {
}

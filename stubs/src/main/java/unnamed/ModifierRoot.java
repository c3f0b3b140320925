// Stand-in: the empty Modifier (Modifier.Companion).
package unnamed;

public final class ModifierRoot extends UiModifier {
    public static final ModifierRoot INSTANCE = new ModifierRoot();

    private ModifierRoot() {
    }
}

// Stand-in: Compose InspectorInfo holder of ModifierElement (type only).
package unnamed;

public class Inspector {
}

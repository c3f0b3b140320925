// Stand-in: entry registered by ValueCreator kind 0 (library role not identifiable).
package unnamed;

public class RegistryEntry {
}

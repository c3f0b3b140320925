// Stand-in: a registry of pending entries (constructor only).
package unnamed;

public class PendingRegistry {
}

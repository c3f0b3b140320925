// Stand-in: CameraX Quirks lookup (DeviceQuirks / CameraQuirks); this host has no device quirks.
package unnamed;

public final class QuirkRegistry {
    public static final QuirkRegistry current = new QuirkRegistry();

    /** The quirk of that type for this device, or null when it does not apply. */
    public <T> T get(Class<T> type) {
        return null;
    }
}

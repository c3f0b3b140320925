// Stand-in: CameraX FpsCapabilityProvider (type only).
package unnamed;

public class FpsCapabilityProvider {
}

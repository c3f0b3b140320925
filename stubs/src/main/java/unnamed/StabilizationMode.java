// Stand-in: CameraX stabilization mode.
package unnamed;

public enum StabilizationMode {
    OFF,
    ON,
    PREVIEW
}

// Stand-in: CameraX SurfaceProcessorNode output (its target bits).
package unnamed;

public class ProcessorNodeOutput {
    public int targets;
}

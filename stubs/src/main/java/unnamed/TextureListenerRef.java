// Stand-in: CameraX TextureViewImplementation's surface-texture listener (its owner).
package unnamed;

public class TextureListenerRef {
    public TextureViewHolder owner;
}

// Stand-in: a CameraX analysis frame (the image and its size).
package unnamed;

public class ImageFrame implements AutoCloseable {
    public final ImageProxy image;
    public final int width;
    public final int height;

    public ImageFrame(ImageProxy image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    @Override
    public void close() {
    }
}

// Stand-in: the device camera (CameraX's camera provider with an ImageAnalysis use case); these machines have no camera, so tests and the launcher hand in the frames.
package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

/**
 * Holds the one analyzer bound to the camera, as an ImageAnalysis use case holds its analyzer, and
 * passes each frame handed in to it on the caller's thread. A frame is its luminance (Y) plane:
 * one byte per pixel, row stride = width, pixel stride 1.
 */
public final class CameraStandIn {
    private static volatile ImageFrameAnalyzer analyzer;

    private CameraStandIn() {
    }

    /** Binds the analyzer to the camera; it replaces any analyzer bound before. */
    public static void bind(ImageFrameAnalyzer frameAnalyzer) {
        analyzer = frameAnalyzer;
    }

    /** Unbinds the analyzer if it is the bound one. */
    public static void unbind(ImageFrameAnalyzer frameAnalyzer) {
        if (analyzer == frameAnalyzer) {
            analyzer = null;
        }
    }

    /** Unbinds whatever analyzer is bound. */
    public static void unbindAll() {
        analyzer = null;
    }

    public static boolean isBound() {
        return analyzer != null;
    }

    /**
     * Delivers one frame given as its luminance plane (width * height bytes, row by row) to the
     * bound analyzer. Returns false when no analyzer is bound (the frame is dropped).
     */
    public static boolean deliverLuminance(byte[] luminance, int width, int height) {
        ImageFrameAnalyzer target = analyzer;
        if (target == null) {
            return false;
        }
        final ByteBuffer buffer = ByteBuffer.wrap(luminance, 0, width * height);
        final PlaneSource plane = new PlaneSource() {
            @Override
            public int getRowStride() {
                return width;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        };
        // Only the Y plane is given; a CameraX YUV_420_888 frame has three planes, so planes[1]
        // and planes[2] do not exist here.
        target.analyze(new ImageFrame(() -> new PlaneSource[] {plane}, width, height));
        return true;
    }

    /**
     * Delivers an image file (PNG, JPEG, GIF, BMP) as one frame, as if the camera saw it. The file is
     * read with the host JVM's ImageIO, so it does not depend on the Android graphics mode.
     */
    public static boolean deliverImageFile(String path) throws IOException {
        BufferedImage image = ImageIO.read(new File(path));
        if (image == null) {
            throw new IOException("not a readable image: " + path);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        return deliverLuminance(luminanceOf(pixels), width, height);
    }

    /** Luminance of ARGB pixels, (R + 2G + B) / 4 as ZXing computes it; transparent counts as white. */
    private static byte[] luminanceOf(int[] pixels) {
        byte[] out = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int y;
            if ((p >>> 24) == 0) {
                y = 255;
            } else {
                y = (((p >> 16) & 0xff) + 2 * ((p >> 8) & 0xff) + (p & 0xff)) / 4;
            }
            out[i] = (byte) y;
        }
        return out;
    }
}

/*
 * An image reader described as an interface. Callers take frames as ImageProxy objects, register a
 * listener that runs on an Executor they pass, and query the Surface and frame size it exposes.
 */
package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

public interface ImageReaderProxy {

    ImageProxy acquireNextImage();

    ImageProxy acquireLatestImage();

    void flush();

    void close();

    void setOnImageAvailableListener(ImageReaderListener listener,
                                     Executor executor);

    Surface getSurface();

    int getWidth();

    int getHeight();

    int getFormat();

    int getMaxImages();
}

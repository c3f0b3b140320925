// Stand-in: okhttp3.internal.platform.android.SocketAdapter (only in the okhttp-android AAR).
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okio.ByteString;

public interface TlsSocketAdapter {
    boolean isAvailable();

    boolean isSupported(SSLSocket socket);

    String getSelectedProtocol(SSLSocket socket);

    void configure(SSLSocket socket, String hostName, List protocols, ByteString echConfig);
}

/*
 * Configures Android platform TLS sockets through the SSLSockets API, in two variants chosen by
 * kind. Kind 0 turns on session tickets and sets the ALPN protocol list; any other kind does the
 * same and can also attach an ECH config list when a host name and config bytes are given.
 * isAvailable gates each variant on the Android API level, and isSupported asks whether SSLSockets
 * can handle the socket. configure prepares the socket before its handshake, and
 * getSelectedProtocol reads back the negotiated ALPN protocol afterwards, giving null when none
 * was agreed.
 */
package unnamed;

import android.net.ssl.EchConfigList;
import android.net.ssl.InvalidEchDataException;
import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.Platform;
import okio.ByteString;

public final class AlpnAdapter implements TlsSocketAdapter {
    /**
     * Only 0 is tested anywhere, so every nonzero value selects the same ECH-capable variant.
     */
    public final byte kind;

    public AlpnAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        byte kind = this.kind;
        String protocol = null;
        // Both branches turn null and the empty string, which SSLSocket reports when no protocol
        // was negotiated, into null. Kind 0 also turns an UnsupportedOperationException into null,
        // while other kinds let it propagate to the caller.
        switch (kind) {
            case 0:
                try {
                    String applicationProtocol = socket.getApplicationProtocol();
                    if (applicationProtocol != null && !applicationProtocol.equals("")) {
                        protocol = applicationProtocol;
                    }
                } catch (UnsupportedOperationException unused) {}
                return protocol;
            default:
                {
                    String applicationProtocol = socket.getApplicationProtocol();
                    return applicationProtocol != null && !applicationProtocol.equals("") ? applicationProtocol : protocol;
                }
        }
    }

    @Override
    public final boolean isSupported(SSLSocket socket) {
        // Both kinds give the same answer: whether the socket is a platform implementation that
        // the SSLSockets calls in configure accept.
        switch (kind) {
            case 0:
                return SSLSockets.isSupportedSocket(socket);
            default:
                return SSLSockets.isSupportedSocket(socket);
        }
    }

    @Override
    public final void configure(SSLSocket socket, String hostName, List protocols, ByteString echConfig) {
        // Catching Throwable and rethrowing through sneakyThrow lets the IOException built below
        // leave configure, even though the method declares no checked exception.
        try {
            switch (this.kind) {
                case 0:
                    try {
                        // Session tickets and application protocols must be set before the
                        // handshake starts, or they have no effect on it.
                        SSLSockets.setUseSessionTickets(socket, true);
                        SSLParameters sslParameters = socket.getSSLParameters();
                        Platform.Companion platform = Platform.Companion;
                        // alpnProtocolNames turns the protocol list into ALPN name strings, and
                        // setSSLParameters applies the edited parameters back to the socket.
                        sslParameters.setApplicationProtocols((String[]) platform.alpnProtocolNames(protocols).toArray(new String[0]));
                        socket.setSSLParameters(sslParameters);
                        return;
                    } catch (IllegalArgumentException illegalArgumentException) {
                        // Any IllegalArgumentException from the four calls above, not only from
                        // getSSLParameters, surfaces as an IOException with the original exception
                        // as its cause.
                        throw new IOException("Android internal error", illegalArgumentException);
                    }
                default:
                    {
                        SSLSockets.setUseSessionTickets(socket, true);
                        SSLParameters sslParameters;
                        try {
                            // In this variant only getSSLParameters is wrapped; an
                            // IllegalArgumentException from setApplicationProtocols or
                            // setSSLParameters propagates as it is.
                            sslParameters = socket.getSSLParameters();
                        } catch (IllegalArgumentException illegalArgumentException) {
                            throw new IOException("Android internal error", illegalArgumentException);
                        }
                        Platform.Companion platform = Platform.Companion;
                        sslParameters.setApplicationProtocols((String[]) platform.alpnProtocolNames(protocols).toArray(new String[0]));
                        socket.setSSLParameters(sslParameters);
                        // Config bytes that fail to parse are dropped silently, so the socket goes
                        // ahead without ECH instead of failing configure.
                        if (hostName != null && echConfig != null) {
                            EchConfigList echConfigList = null;
                            try {
                                echConfigList = EchConfigList.fromBytes(echConfig.toByteArray());
                            } catch (InvalidEchDataException unused) {}
                            if (echConfigList != null) {
                                SocketTweaks.setEchConfigList(socket, echConfigList);
                            }
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isAvailable() {
        byte kind = this.kind;
        boolean available = false;
        // Kind 0 requires API level 29 or higher and every other kind requires 37 or higher; below
        // that the adapter reports itself unavailable.
        switch (kind) {
            case 0:
                {
                    Platform.Companion platform = Platform.Companion;
                    return Build.VERSION.SDK_INT >= 29 ? true : available;
                }
            default:
                {
                    Platform.Companion platform = Platform.Companion;
                    return Build.VERSION.SDK_INT >= 37 ? true : available;
                }
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

// Stand-in: android.net.ssl.SSLSockets.setEchConfigList (API 37), absent from android-all 35.
package unnamed;

import android.net.ssl.EchConfigList;
import android.net.ssl.SSLSockets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.net.ssl.SSLSocket;

public final class SocketTweaks {
    private SocketTweaks() {
    }

    /** Calls the platform method when the running platform has it; a no-op otherwise. */
    public static void setEchConfigList(SSLSocket socket, EchConfigList echConfigList) throws Throwable {
        Method method;
        try {
            method = SSLSockets.class.getMethod("setEchConfigList", SSLSocket.class, EchConfigList.class);
        } catch (NoSuchMethodException absent) {
            return;
        }
        try {
            method.invoke(null, socket, echConfigList);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}

// Stand-in: android.net.ssl.InvalidEchDataException (API 37), absent from android-all 35.
package android.net.ssl;

public class InvalidEchDataException extends Exception {
    public InvalidEchDataException(String message) {
        super(message);
    }
}

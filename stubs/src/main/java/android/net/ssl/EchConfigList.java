// Stand-in: android.net.ssl.EchConfigList (API 37), absent from android-all 35.
package android.net.ssl;

public final class EchConfigList {
    private final byte[] bytes;

    private EchConfigList(byte[] bytes) {
        this.bytes = bytes;
    }

    public static EchConfigList fromBytes(byte[] bytes) throws InvalidEchDataException {
        if (bytes == null || bytes.length == 0) {
            throw new InvalidEchDataException("Empty ECH config list");
        }
        return new EchConfigList(bytes.clone());
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}

// Stand-in: CameraX SessionConfig validation failure.
package unnamed;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}

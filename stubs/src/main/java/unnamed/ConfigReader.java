// Stand-in: CameraX ReadableConfig (option lookup with a default).
package unnamed;

public interface ConfigReader {
    Object retrieveOption(Object key, Object defaultValue);
}

// Stand-in: CameraX CameraConfig.
package unnamed;

import java.util.HashMap;

public class CameraConfigRef implements ConfigReader {
    public static final Object OPTION_SESSION_MODE = "camerax.core.camera.sessionMode";
    public final HashMap<Object, Object> options = new HashMap<>();

    @Override
    public Object retrieveOption(Object key, Object defaultValue) {
        return options.containsKey(key) ? options.get(key) : defaultValue;
    }
}

// Stand-in: the ActivityResultLauncher that ActivityResultRegistry.register returns.
package unnamed;

public class ResultLauncher {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ResultContract contract;
    public final byte kind;

    public ResultLauncher(ActivityResultRegistry registry, String key, ResultContract contract, byte kind) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
        this.kind = kind;
    }

    /** For MainActivity's launcher the input is a permission name, e.g. android.permission.CAMERA. */
    public void launch(Object input) {
        Integer requestCode = (Integer) registry.keyToRc.get(key);
        if (requestCode == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                    + contract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
        registry.launchedKeys.add(key);
        try {
            // The library also passes an ActivityOptionsCompat (null from launch(input)); this
            // stub's onLaunch takes no options.
            registry.onLaunch(requestCode, contract, input);
        } catch (RuntimeException e) {
            registry.launchedKeys.remove(key);
            throw e;
        }
    }
}

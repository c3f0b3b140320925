/*
 * Function0 that, in mode 0, creates a RegistryEntry and registers it with the host's registry
 * before returning it. In any other mode it returns a Kotlin lazy value backed by a HostThunk on
 * the same host, so that work waits until first access.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ValueCreator implements Function0 {
    public final ValueHost factory;
    public final byte mode;

    public ValueCreator(final ValueHost factory, final byte mode) {
        this.mode = mode;
        this.factory = factory;
    }

    @Override
    public final Object invoke() {
        final byte mode = this.mode;
        final ValueHost host = this.factory;
        switch (mode) {
            case 0: {
                final RegistryEntry entry = new RegistryEntry();
                host.registry().register(entry);
                return entry;
            }
            default:
                return LazyKt.lazy(new HostThunk(host, (byte) 10));
        }
    }
}

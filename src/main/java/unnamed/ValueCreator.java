package unnamed;

public final class ValueCreator implements Producer {
    public final ValueHost factory;
    public final byte mode;

    public ValueCreator(final ValueHost factory, final byte mode) {
        this.mode = mode;
        this.factory = factory;
    }

    @Override
    public final Object create() {
        final byte mode = this.mode;
        final ValueHost host = this.factory;
        switch (mode) {
            case 0: {
                final RegistryEntry entry = new RegistryEntry();
                host.registry().register(entry);
                return entry;
            }
            default:
                return new LazyValue(new HostThunk(host, (byte) 10));
        }
    }
}

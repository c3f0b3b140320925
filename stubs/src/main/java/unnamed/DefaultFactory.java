// Stand-in: the default value factories of composition locals (kind 2: the platform DialogHost).
package unnamed;

public final class DefaultFactory implements Producer {
    public final byte kind;

    public DefaultFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object create() {
        return DialogHost.PLATFORM;
    }
}

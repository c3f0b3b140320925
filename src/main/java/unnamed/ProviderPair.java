package unnamed;

/**
 * Holds a provider and its bridge; both final fields are set once in the constructor.
 */
public final class ProviderPair {
    public final Provider first;
    public final ServiceBridge second;

    public ProviderPair(Provider provider, ServiceBridge serviceBridge) {
        first = provider;
        second = serviceBridge;
    }
}

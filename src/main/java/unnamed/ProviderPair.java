/*
 * Plain holder pairing one InstanceProvider with one ServiceBridge in final fields set by the
 * constructor.
 */
package unnamed;

public final class ProviderPair {
    public final InstanceProvider first;
    public final ServiceBridge second;

    public ProviderPair(InstanceProvider provider, ServiceBridge serviceBridge) {
        first = provider;
        second = serviceBridge;
    }
}

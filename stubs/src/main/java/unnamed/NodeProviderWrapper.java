// Stand-in: AndroidX AccessibilityNodeProviderCompat wrapper (constructor only).
package unnamed;

public class NodeProviderWrapper {
    public final ServiceBridge provider;

    public NodeProviderWrapper(ServiceBridge provider) {
        this.provider = provider;
    }
}

// Stand-in: Dagger/javax Provider (Dagger is not served).
package unnamed;

public interface InstanceProvider {
    Object get();
}

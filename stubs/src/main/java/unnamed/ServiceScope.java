// Stand-in: ServiceScope of a service holder (type only).
package unnamed;

public class ServiceScope {
}

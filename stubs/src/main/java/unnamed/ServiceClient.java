// Stand-in: ServiceClient of a service holder (type only).
package unnamed;

public class ServiceClient {
}

// Stand-in: ServiceConfig of a service holder (type only).
package unnamed;

public class ServiceConfig {
}

// Stand-in: androidx navigationevent Host (type only).
package unnamed;

public class Host {
}

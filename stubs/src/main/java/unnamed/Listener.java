// Stand-in: listener type of ConfigHolder (library role not identifiable; type only).
package unnamed;

public interface Listener {
}

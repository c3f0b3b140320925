// Stand-in: StateStore of a service holder (type only).
package unnamed;

public class StateStore {
}

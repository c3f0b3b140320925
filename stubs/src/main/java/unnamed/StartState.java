// Stand-in: a default start state value.
package unnamed;

public class StartState {
    public static final StartState DEFAULT = new StartState();
}

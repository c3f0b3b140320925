// Stand-in: the interop filter's parent-intercept switch.
package unnamed;

public class Placement {
    public boolean enabled = true;
}

// Stand-in: value passed to v92.a (no members used).
package unnamed;

public class rl0 {
}

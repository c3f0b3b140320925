// Stand-in: a target frame rate and its strictness (a Kotlin Pair).
package unnamed;

public class FpsChoice {
    public Object first;
    public Object second;
}

// Stand-in: value passed to dr1.a (no members used).
package unnamed;

public class ap1 {
}

// Stand-in: Compose foundation SelectionAdjustment constants.
package unnamed;

public class ac1 {
    public static final ac1 J = new ac1();
}

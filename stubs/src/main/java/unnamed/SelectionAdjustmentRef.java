// Stand-in: Compose foundation SelectionAdjustment constants.
package unnamed;

public class SelectionAdjustmentRef {
    public static final SelectionAdjustmentRef J = new SelectionAdjustmentRef();
}

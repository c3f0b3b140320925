// Stand-in: Compose's MeasurePolicy; here it only tells the ComposeView which container to build.
package unnamed;

public interface MeasureRule {
}

// Stand-in: view vector type passed to TimedFloatEvaluator (type only).
package unnamed;

public class ViewVector {
}

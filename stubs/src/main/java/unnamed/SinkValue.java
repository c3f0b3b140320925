// Stand-in: value passed to ValueSink.accept (no members used).
package unnamed;

public class SinkValue {
}

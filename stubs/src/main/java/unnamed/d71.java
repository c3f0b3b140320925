// Stand-in: event data type of ga3.onEvent (library role not identifiable; type only).
package unnamed;

public class d71 {
}

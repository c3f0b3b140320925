// Stand-in: payload type of the Callbacks listener (library role not identifiable; type only).
package unnamed;

public class Payload {
}

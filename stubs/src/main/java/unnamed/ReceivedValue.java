// Stand-in: value passed to ValueReceiver.receive (no members used).
package unnamed;

public class ReceivedValue {
}

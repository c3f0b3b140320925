// Stand-in: MessageParser of a service holder (type only).
package unnamed;

public class MessageParser {
}

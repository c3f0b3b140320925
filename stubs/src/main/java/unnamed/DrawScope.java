// Stand-in: the divider's receiver, holding its colour (packed Compose colour).
package unnamed;

public class DrawScope {
    public long color = 0x1F000000L << 32;
}

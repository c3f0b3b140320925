// Stand-in: argument type of a no-op Function1 in TypeTag kind 0 (library role not identifiable; cast only).
package unnamed;

public class VoidHandlerArgument {
}

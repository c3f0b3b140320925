// Stand-in: Compose runtime ChangeList (parameter type only).
package unnamed;

public class ChangeList {
}

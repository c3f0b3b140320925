// Stand-in: an empty item list (constructor only).
package unnamed;

public class ItemList {
}

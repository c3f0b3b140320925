// Stand-in: androidx navigationevent Callback (type only).
package unnamed;

public class Callback {
}

// Stand-in: Compose PointerInputChange (packed position, consume(); the served position getter is name-mangled).
package unnamed;

public class PointerInputChangeRef {
    public long position;
    public boolean consumed;

    public void consume() {
        this.consumed = true;
    }
}

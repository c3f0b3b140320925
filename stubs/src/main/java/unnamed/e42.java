// Stand-in: Compose PointerInputChange (packed position c, consume a(); the served position getter is name-mangled).
package unnamed;

public class e42 {
    public long c;
    public boolean consumed;

    public void a() {
        this.consumed = true;
    }
}

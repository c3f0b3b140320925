// Stand-in: session passed to SessionControllerBase (library role not identifiable); its field a has s().
package unnamed;

public class ControllerSession {
    public final ControllerSession a = this;

    public void s() {
    }
}

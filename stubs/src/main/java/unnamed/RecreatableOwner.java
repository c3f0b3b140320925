// Stand-in: the SavedStateRegistry.AutoRecreated class recorded by registerRestorer.
package unnamed;

public class RecreatableOwner {
    public RecreatableOwner() {
    }
}

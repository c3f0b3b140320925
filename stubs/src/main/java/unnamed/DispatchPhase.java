// Stand-in: Compose PointerInteropFilter DispatchToViewState.
package unnamed;

public enum DispatchPhase {
    Unknown,
    Dispatching,
    NotDispatching
}

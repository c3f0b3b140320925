package unnamed

/** The phases the swap screen can show. */
sealed interface Screen

object IdleScreen : Screen

data class LoadingScreen(val message: String) : Screen

data class ReadyScreen(val checkout: CheckoutInfo) : Screen

data class SuccessScreen(val result: SwapResult) : Screen

data class ErrorScreen(val message: String, val stale: Boolean = false) : Screen

/** Back stack of the swap screens; the last added screen is the first restored. */
class ScreenStack {
    /**
     * Elements are only added and removed at the end, so the deque acts as a stack.
     */
    private val screens = ArrayDeque<Screen>()

    fun isEmpty(): Boolean = screens.isEmpty()

    fun addLast(screen: Screen) = screens.addLast(screen)

    /**
     * Throws NoSuchElementException on an empty stack; check isEmpty first.
     */
    fun removeLast(): Screen = screens.removeLast()

    fun clear() = screens.clear()
}

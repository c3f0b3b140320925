/*
 * Shows and hides a tooltip from mouse hover: run loops for as long as its pointer-input coroutine
 * lives, reading each event in the Main pass. Enter shows the tooltip and Exit dismisses it.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class CameraStateWatcher(
    private val scope: CoroutineScope,
    private val controller: TooltipState
)
{
    suspend fun AwaitPointerEventScope.run()
    {
        val pass = PointerEventPass.Main;

        while (true)
        {
            // Suspends until the next event arrives; the loop has no exit of its own, so it ends
            // only when the enclosing coroutine is cancelled.
            val update = awaitPointerEvent(pass);
            // Only mouse pointers react to entering and leaving
            if (update.changes[0].type == PointerType.Mouse)
            {
                when(update.type)
                {
                    PointerEventType.Enter ->
                    {
                        // show suspends, so it runs in a new coroutine on scope; awaiting it here
                        // would keep the loop from reading the next event.
                        scope.launch { controller.show() }
                    }
                    PointerEventType.Exit ->
                    {
                        // Exit is handled inside the loop itself; events of any other type fall
                        // through the when with no effect.
                        controller.dismiss();
                    }
                }
            }
        }
    }
}

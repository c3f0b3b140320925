// Stand-in: a Compose State<Boolean> whose value never changes.
package unnamed

import androidx.compose.runtime.State

class FixedFlag(override val value: Boolean) : State<Boolean>

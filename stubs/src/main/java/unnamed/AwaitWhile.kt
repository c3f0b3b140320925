// Stand-in: material3 tooltip helper: each time the flag is false, run block (returns only when cancelled).
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun awaitWhile(flag: MutableStateFlow<Boolean>, block: () -> Unit) {
    flag.collectLatest { if (!it) block() }
}

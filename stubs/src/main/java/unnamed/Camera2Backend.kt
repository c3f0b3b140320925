// Stand-in: camera-pipe Camera2Backend (the parts its shutdownAsync uses).
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel

class Camera2Backend {
    val lock: Any = Any()
    val pendingClosures: MutableList<Closure> = ArrayList()
    val deviceManager: DeviceManager = DeviceManager()

    class Closure {
        suspend fun awaitClosed(): Boolean = true
    }

    class DeviceManager {
        val parent: Parent = Parent()
        val queue: Queue = Queue()
    }

    class Parent {
        val root: Root = Root()
    }

    class Root {
        val shutdownSignal: CompletableDeferred<Unit> = CompletableDeferred()
    }

    class Queue {
        val channel: SendChannel<Any?> = Channel(Channel.UNLIMITED)
    }
}

class CloseAllRequest {
    val completion: CompletableDeferred<Unit> = CompletableDeferred()
}

// Stand-in: an action with optional before/after hooks, and the executor that runs it.
package unnamed

class ScheduledAction(val before: (() -> Unit)?, val after: (() -> Unit)?)

open class ActionExecutor {
    open suspend fun execute(action: ScheduledAction) {}
}

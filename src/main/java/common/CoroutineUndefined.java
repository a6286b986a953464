package common;

/**
 * Completion markers a ScopeCoroutine may return from makeCompletingOnce.
 */
public enum CoroutineUndefined {
    // The coroutine has a result but still waits for its children to finish.
    WAITING_CHILDREN
}

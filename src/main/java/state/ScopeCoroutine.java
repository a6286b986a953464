package state;

/**
 * The coroutine that CryptoPrefsUtils.startUndispatchedOrReturn completes (kotlinx-coroutines keeps
 * its own ScopeCoroutine internal).
 */
public interface ScopeCoroutine<T> {
    /**
     * Completes with the proposed result once; returns the final state, a ResultFailure, a
     * ResultHolder or CoroutineUndefined.WAITING_CHILDREN.
     */
    Object makeCompletingOnce(Object proposedUpdate);
}

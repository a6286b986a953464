/*
 * Provides the fold function that adds each element to an accumulated coroutine context.
 */
package context

import kotlin.coroutines.CoroutineContext

/**
 * The fold step of CoroutineContext.plus: adds one element to the accumulated context.
 */
object ContextCombiner {
    @JvmField
    val combine: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext =
        { acc, element -> acc + element }
}

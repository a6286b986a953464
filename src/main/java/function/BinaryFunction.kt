package function

/**
 * A block of two arguments (receiver, completion).
 */
typealias BinaryFunction = Function2<Any?, Any?, Any?>

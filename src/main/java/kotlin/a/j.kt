package kotlin.a

/**
 * Supertype of [k].
 */
open class j

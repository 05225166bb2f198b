package kotlin.a

/**
 * Supertype of [d].
 */
open class c

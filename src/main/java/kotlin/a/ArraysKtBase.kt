package kotlin.a

/**
 * Supertype of [ArraysKt].
 */
open class ArraysKtBase

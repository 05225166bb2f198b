package kotlin.a

/**
 * Supertype of [CollectionsKt].
 */
open class CollectionsKtBase

/*
 * Extension that lets any Iterable call toObservable() directly. The T: Any bound keeps null
 * elements out.
 */
package io.reactivex.f

import io.reactivex.Observable

/**
 * Emits each element in iteration order; an empty iterable completes without emitting anything.
 */
fun <T: Any> Iterable<T>.toObservable(): Observable<T> {
    return Observable.fromIterable(this)
}

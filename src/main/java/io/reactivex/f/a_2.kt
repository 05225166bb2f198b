@file:JvmName("a_2")

package io.reactivex.f

import io.reactivex.Observable

/**
 * Emits each element in iteration order; an empty iterable completes without emitting anything.
 */
fun <T: Any> Iterable<T>.a(): Observable<T> {
    return Observable.fromIterable(this)
}

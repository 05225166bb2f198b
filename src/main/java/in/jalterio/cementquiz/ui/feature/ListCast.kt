/*
 * Returns the list unchanged as an Iterable, so flatMapIterable emits each level in turn.
 */
package `in`.jalterio.cementquiz.ui.feature

import `in`.jalterio.cementquiz.data.questions.model.Level
import io.reactivex.functions.Function

internal object ListCast: Function<Any, List<Level>> {
    override fun apply(any: Any): List<Level> {
        return any as List<Level>
    }
}

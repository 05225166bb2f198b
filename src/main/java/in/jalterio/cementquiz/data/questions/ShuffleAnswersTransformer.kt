/*
 * Observable step that maps each question through ShuffleAnswersMapper, so that compose can add
 * answer shuffling to a stream in one call.
 */
package `in`.jalterio.cementquiz.data.questions

import `in`.jalterio.cementquiz.data.questions.model.Question
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

object ShuffleAnswersTransformer : ObservableTransformer<Question, Question> {
    override fun apply(upstream: Observable<Question>): ObservableSource<Question> {
        return upstream.map(ShuffleAnswersMapper)
    }
}

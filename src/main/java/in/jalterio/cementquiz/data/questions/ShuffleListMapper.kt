/*
 * Shuffles a copy made by toMutableList and returns it, so the incoming list keeps its order.
 */
package `in`.jalterio.cementquiz.data.questions

import `in`.jalterio.cementquiz.data.questions.model.Question
import io.reactivex.functions.Function
import java.util.Collections

object ShuffleListMapper : Function<List<Question>, List<Question>> {
    override fun apply(t: List<Question>): List<Question> {
        return t.toMutableList().apply {
            Collections.shuffle(this)
        }
    }
}

/*
 * Shuffles a question's answers in place and resets answerIndex to the correct answer's new
 * position, found with indexOf.
 */
package `in`.jalterio.cementquiz.data.questions

import `in`.jalterio.cementquiz.data.questions.model.Question
import io.reactivex.functions.Function
import java.util.Collections

object ShuffleAnswersMapper : Function<Question, Question> {
    override fun apply(t: Question): Question {
        return t.apply {
            // The correct answer is captured before the shuffle. For example, if it moves from 0
            // to 2, answerIndex becomes 2.
            with(t.answers[t.answerIndex]) {
                Collections.shuffle(t.answers)
                t.answerIndex = t.answers.indexOf(this)
            }
        }
    }
}

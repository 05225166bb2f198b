/*
 * Finds the first stored Level whose level field equals the given number and returns its question
 * list as Any; if there is no such Level, !! throws.
 */
package `in`.jalterio.cementquiz.data.questions

import com.vicpin.krealmextensions.queryFirst
import `in`.jalterio.cementquiz.data.questions.model.Level
import java.util.concurrent.Callable

class LoadQuestionsCallable(private val level: Int) : Callable<Any> {
    override fun call(): Any {
        return Level().queryFirst { it.equalTo("level", level) }!!.questions
    }
}

/*
 * Defines the quiz data layer: importing questions into storage, streaming the stored levels,
 * loading one level's questions, and marking a level completed or unlocked.
 */
package `in`.jalterio.cementquiz.data.questions

import `in`.jalterio.cementquiz.data.questions.model.Level
import `in`.jalterio.cementquiz.data.questions.model.Question
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface QuestionRepository {
    fun importQuestions(): Completable
    fun getLevels(): Flowable<List<Level>>
    fun getQuestionsForLevel(level: Int): Single<List<Question>>
    fun setLevelCompleted(level: Int)
    fun unlockLevel(level: Int)
}

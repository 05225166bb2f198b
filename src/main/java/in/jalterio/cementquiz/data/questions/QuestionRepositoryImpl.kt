/*
 * Stores quiz questions in Realm. importQuestions reads a bundled JSON asset, parses it with Gson,
 * splits it into levels of ten and writes them to the default Realm, keeping levels already
 * stored. It then sets a preference flag. getQuestionsForLevel returns a Single that loads one
 * level's questions and shuffles both each question's answers and the question order.
 * setLevelCompleted and unlockLevel each open the default Realm, set one flag in a transaction and
 * close the instance.
 */
package `in`.jalterio.cementquiz.data.questions

import android.content.Context
import com.google.gson.Gson
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.queryAllAsFlowable
import `in`.jalterio.cementquiz.data.questions.model.Level
import `in`.jalterio.cementquiz.data.questions.model.Question
import `in`.jalterio.cementquiz.util.preferences.AppPreferences
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmList
import java.io.IOException
import java.nio.charset.Charset
import timber.log.Timber

class QuestionRepositoryImpl(private val context: Context,
                        private val gson: Gson,
                        private val preferences: AppPreferences) : QuestionRepository {

    /**
     * If no Level has that number, the transaction changes nothing. The instance is closed after
     * the synchronous transaction commits.
     */
    override fun setLevelCompleted(level: Int) {
        Realm.getDefaultInstance().also { realm ->
            realm.executeTransaction(Realm.Transaction { transactionRealm ->
                transactionRealm.where(Level::class.java).equalTo("level", level).findFirst()?.let { it.completed = true }
            })
        }.close()
    }

    override fun unlockLevel(level: Int) {
        Realm.getDefaultInstance().also { realm ->
            realm.executeTransaction(Realm.Transaction { transactionRealm ->
                transactionRealm.where(Level::class.java).equalTo("level", level).findFirst()?.let { it.unlocked = true }
            })
        }.close()
    }

    override fun getLevels(): Flowable<List<Level>> {
        return Level().queryAllAsFlowable()
    }

    override fun importQuestions(): Completable {
        return Completable.fromAction {
            val json = readAssetFile("questions.json")
            val questionList: ArrayList<Question> = gson.fromJson(json, QuestionListTypeToken().type)
            // An empty list is only logged. levelCount is then zero, so levels[0] below throws
            // IndexOutOfBoundsException and the Completable fails.
            if (questionList.isEmpty()) {
                Timber.e("Questions parsing failed")
            }
            // Every level holds ten consecutive questions
            val levelCount = questionList.size / 10
            val levels = arrayListOf<Level>()
            // Integer division drops any leftover questions. For example, 25 questions give
            // levelCount 2, so questions 21 to 25 are not imported.
            for (i in 0 until levelCount) {
                levels.add(Level(i + 1, RealmList<Question>().apply {
                    // Level i+1 takes indices i*10 through i*10+9. For example, i = 2 gives level
                    // 3 the questions at indices 20..29.
                    addAll(questionList.slice(i * 10..i * 10 + 9))
                }))
            }

            // This flag is only written when the database holds no levels. Otherwise the stored
            // level objects are saved, with their own flags.
            levels[0].unlocked = true

            Level().queryAll().let { dbList ->
                if (dbList.isNotEmpty()) {
                    // Existing levels keep their progress, only their questions are replaced
                    val zipped = dbList.zip(levels)
                    // zip pairs by position and stops at the shorter list; imported levels past
                    // the stored count are written as they are, below.
                    for (item in zipped) {
                        // If the level numbers differ, this is only logged and the stored level
                        // keeps its old questions.
                        if (item.first.level == item.second.level) {
                            item.first.questions = item.second.questions
                        } else {
                            Timber.e("Error!")
                        }
                    }

                    Realm.getDefaultInstance().also { realm ->
                        realm.executeTransaction(Realm.Transaction {
                            // Writes the stored levels with their new questions, then any imported
                            // levels beyond the stored count. copyToRealmOrUpdate overwrites
                            // objects whose primary key already exists.
                            realm.copyToRealmOrUpdate(dbList + levels.drop(dbList.size))
                        })
                    }.close()
                } else {
                    Realm.getDefaultInstance().also { realm ->
                        realm.executeTransaction(Realm.Transaction {
                            realm.copyToRealmOrUpdate(levels)
                        })
                    }.close()
                }
            }

            // Reached only if every step above finished without throwing. apply() saves the
            // preference asynchronously.
            preferences.preferences.edit().putBoolean("db_setup_pref", true).apply()
        }
    }

    /**
     * Reads the asset with a single read call into a buffer sized by available() and decodes it as
     * UTF-8. On IOException it logs the error and returns null.
     */
    private fun readAssetFile(fileName: String): String? {
        try {
            context.resources.assets.open(fileName).use { inputStream ->
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                return String(buffer, Charset.forName("UTF-8"))
            }
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return null
    }

    /**
     * Loads the level's RealmList when subscribed, emits each question, shuffles each one's
     * answers, collects them into a list, then shuffles the question order. A missing level
     * arrives as an error on the Single.
     */
    override fun getQuestionsForLevel(level: Int): Single<List<Question>> {
        return Single.fromCallable(LoadQuestionsCallable(level))
                .toObservable()
                .flatMapIterable(ToRealmListMapper)
                .compose(ShuffleAnswersTransformer)
                .toList()
                .map(ShuffleListMapper)
    }

    companion object
}

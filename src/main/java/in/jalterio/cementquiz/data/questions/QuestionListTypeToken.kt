/*
 * Keeps the generic type ArrayList<Question> so that Gson can turn a JSON array into that list.
 */
package `in`.jalterio.cementquiz.data.questions

import com.google.gson.reflect.TypeToken
import `in`.jalterio.cementquiz.data.questions.model.Question

class QuestionListTypeToken : TypeToken<ArrayList<Question>>()

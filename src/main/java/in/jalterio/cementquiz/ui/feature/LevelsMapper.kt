/*
 * Maps one list of levels to a Single of the drawer header. The list is split into single levels,
 * and each is mapped to an entry. toList gathers the entries back in order, and LevelsHeaderMapper
 * wraps them.
 */
package `in`.jalterio.cementquiz.ui.feature

import com.mikepenz.materialdrawer.model.ExpandableDrawerItem
import `in`.jalterio.cementquiz.data.questions.model.Level
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class LevelsMapper(val viewModel: HomeViewModel): Function<Any, Single<ExpandableDrawerItem>> {
    override fun apply(any: Any): Single<ExpandableDrawerItem> {
        val levels = any as List<Level>

        return Observable.just(levels)
            .subscribeOn(Schedulers.computation())
            .flatMapIterable(ListCast)
            .map(LevelItemMapper(this)).toList()
            .map(LevelsHeaderMapper(this))
            .observeOn(AndroidSchedulers.mainThread())
    }

}

/*
 * Turns one Level into a drawer entry named after its number. It uses a check, renew or lock icon,
 * colored for completed, unlocked or locked levels.
 */
package `in`.jalterio.cementquiz.ui.feature

import android.app.Application
import android.support.v4.content.ContextCompat
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem
import `in`.jalterio.cementquiz.R
import `in`.jalterio.cementquiz.data.questions.model.Level
import io.reactivex.functions.Function

internal class LevelItemMapper(val levelsMapper: LevelsMapper): Function<Any, SecondaryDrawerItem> {
    override fun apply(any: Any): SecondaryDrawerItem {
        val level = any as Level
        val iconColor: Int

        // Completed is checked before unlocked, so a level that is both gets the completed color
        // and the check icon.
        if (level.completed) iconColor = ContextCompat.getColor(levelsMapper.viewModel.getApplication<Application>(), R.color.level_completed)
        else if (level.unlocked) iconColor = ContextCompat.getColor(levelsMapper.viewModel.getApplication<Application>(), R.color.level_progress)
        else iconColor = ContextCompat.getColor(levelsMapper.viewModel.getApplication<Application>(), R.color.level_locked)

        // Every unlocked level that is not completed posts its number. When several do, the last
        // one posted in list order is the value that remains.
        val iconicsDrawable = if (level.completed) {
            IconicsDrawable(levelsMapper.viewModel.getApplication<Application>())
                .icon(GoogleMaterial.Icon.gmd_check).color(iconColor)

        } else if (level.unlocked) {
            // Runs off the main thread, so the value is posted.
            levelsMapper.viewModel.maxUnlockedLevelLiveData.postValue(level.level)
            IconicsDrawable(levelsMapper.viewModel.getApplication<Application>())
                .icon(GoogleMaterial.Icon.gmd_autorenew).color(iconColor)
        } else {
            IconicsDrawable(levelsMapper.viewModel.getApplication<Application>())
                .icon(GoogleMaterial.Icon.gmd_lock).color(iconColor)
        }

        val item = SecondaryDrawerItem()
        item.withName("Level ${level.level}")
        // Level 4, for example, gets identifier 4L.
        item.withIdentifier(level.level.toLong())
        item.withIcon(iconicsDrawable)
        // Locked entries are disabled, so only unlocked levels can be picked.
        item.withEnabled(level.unlocked)
        item.withSelectable(false)

        return item
    }

}

/*
 * Wraps the list of level entries in one expandable, non-selectable drawer header with an
 * assignment icon in the locked-level color.
 */
package `in`.jalterio.cementquiz.ui.feature

import android.app.Application
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem
import `in`.jalterio.cementquiz.R
import io.reactivex.functions.Function

internal class LevelsHeaderMapper(val levelsMapper: LevelsMapper): Function<Any, ExpandableDrawerItem> {
    override fun apply(any: Any): ExpandableDrawerItem {
        // The input must be the list gathered from LevelItemMapper results, or the cast fails.
        val levels = any as List<SecondaryDrawerItem>

        val header = ExpandableDrawerItem()
        header.withName(R.string.levels)
        header.withIcon(IconicsDrawable(levelsMapper.viewModel.getApplication<Application>())
            .icon(GoogleMaterial.Icon.gmd_assignment)
            .colorRes(R.color.level_locked))
        header.withSelectable(false)
        // Fixed identifier that stays apart from the entries' identifiers, which are level
        // numbers, while those numbers stay below 1000.
        header.withIdentifier(1000L)
        header.withSubItems(levels)

        return header
    }
}

package `in`.jalterio.cementquiz.ui.feature

import android.app.Application
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.materialdrawer.c.h
import com.mikepenz.materialdrawer.c.m
import `in`.jalterio.cementquiz.R
import io.reactivex.functions.Function

/**
 * Wraps the mapped level items into one header.
 */
internal class LevelsHeaderMapper(val levelsMapper: LevelsMapper): Function<Any, h> {
    override fun apply(any: Any): h {
        // Unchecked cast. Only the List type is verified, so a wrong element type fails later.
        val levels = any as List<m>

        val header = h()
        header.a(R.string.levels)
        header.a(IconicsDrawable(levelsMapper.viewModel.getApplication<Application>())
            .icon(GoogleMaterial.Icon.gmd_assignment)
            .b(R.color.level_locked))
        header.d(false)
        header.a(1000L)
        header.a(levels)

        return header
    }
}

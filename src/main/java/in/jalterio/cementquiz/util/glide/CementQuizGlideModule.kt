/*
 * Configures Glide for the whole app: manifest module scanning is off, and Drawable loads default
 * to a cross-fade. Loads such as the icon in PreparingActivity therefore fade in without setting a
 * transition per request.
 */
package `in`.jalterio.cementquiz.util.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class CementQuizGlideModule : AppGlideModule() {
    override fun isManifestParsingEnabled() = false
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        builder.setDefaultTransitionOptions(
                Drawable::class.java,
                DrawableTransitionOptions.withCrossFade()
        )
    }
}

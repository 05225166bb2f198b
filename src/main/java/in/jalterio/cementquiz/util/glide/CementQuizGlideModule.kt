package `in`.jalterio.cementquiz.util.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.d.a_2
import com.bumptech.glide.f_2

@GlideModule
class CementQuizGlideModule : a_2() {
    override fun c() = false
    override fun a(context: Context?, builder: f_2) {
        // The base class behaviour runs before the Drawable entry is added.
        super.a(context, builder)
        builder.a(
                Drawable::class.java,
                com.bumptech.glide.load.c.c.c.b()
        )
    }
}

/*
 * Holds one lazily built Picasso instance for the whole app.
 */
package ru.mibetec.base.utils

import android.content.Context
import com.squareup.picasso.Picasso

/**
 * The app's one image loader; once built, it is also what `Picasso.get()` answers.
 */
object ImageLoader {

    private var picasso: Picasso? = null

    @JvmStatic
    @Synchronized
    fun with(context: Context?): Picasso =
        picasso ?: Picasso.Builder(requireNotNull(context).applicationContext).build().also {
            picasso = it
            Picasso.setSingletonInstance(it)
        }
}

/** The app's image loader, as [ImageLoader.with] gives it. */
fun picasso(context: Context?): Picasso = ImageLoader.with(context)

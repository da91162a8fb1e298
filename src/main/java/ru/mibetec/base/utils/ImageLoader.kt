package ru.mibetec.base.utils

import android.content.Context
import com.squareup.picasso.Picasso

/**
 * The app's one image loader.
 */
object ImageLoader {

    private var picasso: Picasso? = null

    @JvmStatic
    @Synchronized
    fun with(context: Context?): Picasso =
        picasso ?: Picasso.Builder(requireNotNull(context).applicationContext).build().also { picasso = it }
}

/** The app's image loader, as [ImageLoader.with] gives it. */
fun picasso(context: Context?): Picasso = ImageLoader.with(context)

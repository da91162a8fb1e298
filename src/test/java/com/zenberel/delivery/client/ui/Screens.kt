package com.zenberel.delivery.client.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds (the app's calls to the server stand-in answer meanwhile), at most 10 s. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(condition())
}

/** The view and all views under it. */
fun views(view: View?): List<View> = when (view) {
    is ViewGroup -> listOf<View>(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
    null -> emptyList()
    else -> listOf(view)
}

/** The texts the view and the views under it show. */
fun texts(view: View?) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

/** The first fragment of [type] in the activity, at any depth. */
fun <T : Fragment> FragmentActivity.find(type: Class<T>): T? {
    fun search(fragments: List<Fragment>): Fragment? = fragments.firstOrNull { type.isInstance(it) }
        ?: fragments.firstNotNullOfOrNull { search(it.childFragmentManager.fragments) }
    return type.cast(search(supportFragmentManager.fragments))
}

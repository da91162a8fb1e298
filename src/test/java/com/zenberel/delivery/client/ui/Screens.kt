/*
 * Helpers for Robolectric tests that drive the app through its screens. The two wait loops run the
 * main looper until a condition holds and then assert it, so a condition that never comes true
 * fails the test at its deadline instead of hanging. views and texts flatten a view tree for
 * lookups. find searches the fragment managers, and opened builds the activity the program last
 * asked to start.
 */
package com.zenberel.delivery.client.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.mibetec.client.ui.orders_list.unauthorizedv2.UnauthorizedOrdersV2Fragment

/** Runs the main looper until [condition] holds (the app's calls to the server stand-in answer meanwhile), at most 10 s. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        // idle runs only the tasks due now and does not advance the looper's clock;
        // waitWhileTimePasses adds that.
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep leaves background threads time to post their answers.
        Thread.sleep(10)
    }
    assertTrue(condition())
}

/**
 * [waitFor] with the clock running: for the image loader's steps that wait a while, for a
 * snackbar, which shows only once the one before it (kept process-wide) has animated out, and for
 * a result held until its delayed progress, once shown, has stayed its minimum time.
 */
fun waitWhileTimePasses(condition: () -> Boolean) = waitFor {
    // Each check first moves the clock 50 ms, so a step delayed by 300 ms has run after six
    // checks.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    condition()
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
    // Each level is checked before its children, so a direct match beats one nested in an earlier
    // sibling.
    fun search(fragments: List<Fragment>): Fragment? = fragments.firstOrNull { type.isInstance(it) }
        ?: fragments.firstNotNullOfOrNull { search(it.childFragmentManager.fragments) }
    // cast passes null through, so no match returns null.
    return type.cast(search(supportFragmentManager.fragments))
}

/** The activity of [type] that the program started last, set up. */
fun <T : Activity> opened(type: Class<T>): T {
    var intent: Intent? = null
    waitFor {
        // nextStartedActivity removes each intent it returns, so a found intent is kept in intent
        // rather than searched for again.
        intent = intent ?: generateSequence { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity }
            .lastOrNull { it.component?.className == type.name }
        intent != null
    }
    // setup runs the activity through create, start and resume, so its views exist when it is
    // returned.
    return Robolectric.buildActivity(type, intent).setup().get()
}

/**
 * Taps [link] in the signed-out orders tab's text. This host's text layout measures a line as one
 * piece, so no tap can land on a link inside it; the link goes to the view model as the text's link
 * callback hands it on.
 */
fun FragmentActivity.openOrdersTabLink(link: String) =
    find(UnauthorizedOrdersV2Fragment::class.java)!!.viewModel.onLinkOpened(link)

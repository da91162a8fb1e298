/*
 * Robolectric tests for the shared UI building blocks: density conversion, a progress transformer
 * driven on a TestScheduler, a span formatter, lenient JSON getters, a RoutingActivity host,
 * MessageBox, a bottom panel flow fragment and Moxy presenter disposal. HostActivity is the
 * RoutingActivity host used by the fragment and dialog tests. CounterPresenter and the view-state
 * provider at the end work together: the provider supplies the view state object the presenter
 * reads, which the disposal test checks is not null.
 */
package ru.mibetec.base.ui

import android.os.Looper
import android.text.Spanned
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.FragmentAnimation
import com.zenberel.delivery.client.ui.RoutingActivity
import com.zenberel.delivery.client.ui.alerts.Icon
import com.zenberel.delivery.client.ui.alerts.MessageBox
import com.zenberel.utils.DIP
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.TimeUnit
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.joda.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.base.utils.DelayedProgressSingleTransformer
import ru.mibetec.base.utils.RoundedLabelSpan
import ru.mibetec.base.utils.SpannedTextFormatter
import ru.mibetec.base.utils.getIntOrNull
import ru.mibetec.base.utils.getStringOrNull

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UiFoundationTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    fun dipRoundsToWholePixelsAtTheScreenDensity() {
        // At xxhdpi the density is 3, so 3 dp gives 9 px and 12 px gives 4 dp.
        assertEquals(9, DIP.toPx(3))
        assertEquals(4f, DIP.toDp(12), 0.001f)
    }

    /**
     * Records each show and hide call, so a test can check both their order and whether they
     * happened at all.
     */
    private class Progress {
        val log = mutableListOf<String>()
        /**
         * Progress is shown 500 ms after subscription and, once shown, is kept for at least 700
         * ms, with the TestScheduler as the clock.
         */
        fun transformer(scheduler: TestScheduler) = DelayedProgressSingleTransformer<String>(
            { log += "show" }, { log += "hide" }, Duration(500), Duration(700), scheduler
        )
    }

    @Test
    fun quickAnswerShowsNoProgress() {
        val scheduler = TestScheduler()
        val progress = Progress()
        val result = Single.timer(300, TimeUnit.MILLISECONDS, scheduler).map { "done" }
            .compose(progress.transformer(scheduler)).test()
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS)
        result.assertValue("done")
        assertEquals(emptyList<String>(), progress.log)
    }

    @Test
    fun slowAnswerKeepsProgressForTheMinimumTimeBeforeTheResult() {
        val scheduler = TestScheduler()
        val progress = Progress()
        val source = SingleSubject.create<String>()
        val result = source.compose(progress.transformer(scheduler)).test()
        // Progress shows at 500 ms.
        scheduler.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        assertEquals(listOf("show"), progress.log)
        scheduler.advanceTimeBy(100, TimeUnit.MILLISECONDS)
        // The error arrives at 600 ms, but progress shown at 500 ms has to stay until 1200 ms, so
        // the error is held back.
        source.onError(IllegalStateException("failed"))
        // At 1199 ms the error has still not been delivered.
        scheduler.advanceTimeBy(599, TimeUnit.MILLISECONDS)
        result.assertNoErrors()
        // At 1200 ms the minimum time is over: progress hides, and only then is the error passed
        // on.
        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf("show", "hide"), progress.log)
        result.assertError(IllegalStateException::class.java)
    }

    @Test
    fun spanFormatterLabelsTheWholeString() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        val text = SpannedTextFormatter(context, R.color.accent, null, 6, 6, 2, 6, 2).format("ETA 5 min") as Spanned
        val spans = text.getSpans(0, text.length, RoundedLabelSpan::class.java)
        // Exactly one rounded label span must cover the string from its first character to its
        // last.
        assertEquals(1, spans.size)
        assertEquals(0, text.getSpanStart(spans[0]))
        assertEquals(text.length, text.getSpanEnd(spans[0]))
    }

    @Test
    fun jsonValuesAreReadWhetherSentAsNumbersOrText() {
        // The JSON holds a numeric string, a whole double, a fractional string, null and an int.
        val json = org.json.JSONObject("""{"a": "5", "b": 5.0, "c": "5.5", "d": null, "e": 7}""")
        assertEquals(5, json.getIntOrNull("a"))
        assertEquals(5, json.getIntOrNull("b"))
        // "5.5" is not a whole number, so it reads as null rather than being cut down to 5.
        assertEquals(null, json.getIntOrNull("c"))
        assertEquals(null, json.getIntOrNull("d"))
        // A number read as a string gives its text, and a missing key gives null rather than
        // throwing.
        assertEquals("7", json.getStringOrNull("e"))
        assertEquals(null, json.getStringOrNull("missing"))
    }

    class HostActivity : RoutingActivity() {
        override val layoutId: Int = R.id.base_content_container
    }

    @Test
    fun routingActivityKeepsItsFirstFragmentAsRootAndPushesTheNext() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val first = Fragment()
        val second = Fragment()
        activity.showFragment(first, FragmentAnimation.NONE)
        shadowOf(Looper.getMainLooper()).idle()
        activity.showFragment(second)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        // Back pops the second fragment and leaves the first in the container, and the activity
        // must not finish.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(first, activity.supportFragmentManager.findFragmentById(R.id.base_content_container))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun messageBoxShowsOnTheActivityInTheForeground() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        // No activity is passed in; the box is shown on the activity currently in the foreground.
        MessageBox.show(R.string.cancel, Icon.WARNING)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Cancel", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.dismiss()
        // With the only activity destroyed, the second call has no foreground activity, so the
        // latest dialog is still the dismissed first one and is not showing.
        controller.pause().stop().destroy()
        MessageBox.show(R.string.ok, Icon.WARNING)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun bottomPanelFlowShowsItsScreenAndReportsItsClosingAlsoAfterARotation() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val screen = Fragment()
        var closed = false
        // The panel is given a factory for the screen it hosts, which it places in its child
        // container.
        val panel = TrivialBottomPanelFlowFragment.newInstance({ FragmentScreen { screen } })
        panel.show(controller.get().supportFragmentManager, "panel")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen, panel.childFragmentManager.findFragmentById(R.id.bottom_panel_flow_container))

        val activity = controller.recreate().get()
        // After recreation, the close listener is registered again on the new activity's fragment
        // manager under the same tag.
        TrivialBottomPanelFlowFragment.setCloseListener(activity.supportFragmentManager, activity, "panel") { closed = true }
        (activity.supportFragmentManager.findFragmentByTag("panel") as TrivialBottomPanelFlowFragment).close()
        // Idling for a second lets the closing work posted on the looper run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(closed)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("panel"))
    }

    interface CounterView : MvpView

    /**
     * On each attach, registers one disposable to be disposed when the view detaches and one to be
     * disposed when the presenter is destroyed.
     */
    class CounterPresenter : BaseMoxyPresenter<CounterView>() {
        val onDetach = Disposables.empty()
        val onDestroy = Disposables.empty()
        override fun attachView(view: CounterView) {
            super.attachView(view)
            addDisposableOnDetach()
        }
        private fun addDisposableOnDetach() {
            onDetach.disposeOnDetach()
            onDestroy.disposeOnDestroy()
        }
    }

    @Test
    fun presenterDisposesViewSubscriptionsOnDetachAndTheRestOnDestroy() {
        val presenter = CounterPresenter()
        val view = object : CounterView {}
        presenter.attachView(view)
        presenter.detachView(view)
        assertTrue(presenter.onDetach.isDisposed)
        assertFalse(presenter.onDestroy.isDisposed)
        presenter.onDestroy()
        assertTrue(presenter.onDestroy.isDisposed)
        // The presenter's view state comes from the provider class below.
        assertNotNull(presenter.viewState)
    }
}

/**
 * The view state Moxy looks up by name for the test presenter (what moxy-compiler would generate).
 */
class `UiFoundationTest$CounterPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A single anonymous object is both the MvpViewState and a CounterView, the view type the
     * presenter expects.
     */
    override fun getViewState(): MvpViewState<out MvpView> =
        object : MvpViewState<UiFoundationTest.CounterView>(), UiFoundationTest.CounterView {}
}

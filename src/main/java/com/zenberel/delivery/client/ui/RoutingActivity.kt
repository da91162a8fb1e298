/*
 * Each showFragment call replaces whatever the layoutId container holds; back presses pass through
 * shouldInterceptBack, then the top fragment's onBackPress, and only then reach the default
 * handling, which pops the back stack or ends the activity.
 */
package com.zenberel.delivery.client.ui

import androidx.fragment.app.Fragment

/**
 * An activity that shows its screens as fragments in one container of its own layout (set by the
 * subclass with setContentView). The first fragment becomes the root; later ones are pushed and
 * taken off again by the back button.
 */
abstract class RoutingActivity : BaseActivity() {

    /**
     * Id of the fragment container in the subclass's layout.
     */
    protected abstract val layoutId: Int

    /**
     * True while back presses must be ignored.
     */
    open fun shouldInterceptBack(): Boolean = false

    fun showFragment(fragment: Fragment, animation: FragmentAnimation = FragmentAnimation.SLIDE) {
        // An empty container marks the first screen, so it gets no animation and no back-stack
        // entry, and back from it ends the activity.
        val isRoot = supportFragmentManager.findFragmentById(layoutId) == null
        supportFragmentManager.beginTransaction().apply {
            if (!isRoot && animation != FragmentAnimation.NONE) {
                setCustomAnimations(animation.enter, animation.exit, animation.enter, animation.exit)
            }
            replace(layoutId, fragment)
            if (!isRoot) addToBackStack(null)
        }.commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (shouldInterceptBack()) return
        val top = supportFragmentManager.findFragmentById(layoutId)
        if (top is BaseFragment && top.onBackPress()) return
        super.onBackPressed()
    }
}

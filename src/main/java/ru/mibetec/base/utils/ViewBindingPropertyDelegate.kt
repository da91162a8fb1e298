/*
 * A delegate for fragment view bindings. It caches one binding per view lifecycle and replaces it
 * when a new view lifecycle appears. The first read inflates the binding without a parent, records
 * the view lifecycle owner and registers an observer. That observer, once the view is destroyed,
 * schedules the binding to be dropped on the main thread. Later reads return the cached binding
 * until its owner is destroyed and a different view owner exists.
 */
package ru.mibetec.base.utils

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Inflates the fragment's binding on first read (normally in onCreateView) and forgets it when the
 * fragment's view is destroyed, so the next view gets a fresh binding.
 */
class ViewBindingPropertyDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> T
) : ReadOnlyProperty<Fragment, T> {

    /**
     * Holds the binding of the most recent view; it is null before the first read and after the
     * posted clear has run.
     */
    private var binding: T? = null
    /**
     * The view lifecycle owner the binding was inflated for, used to tell whether a newer view has
     * replaced it.
     */
    private var bindingOwner: LifecycleOwner? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let {
            val owner = bindingOwner
            // A late read after the view is gone (no view owner yet) still gets the old binding.
            val viewOwner = runCatching { fragment.viewLifecycleOwner }.getOrNull()
            // A new binding is inflated only when the old owner is destroyed and a different view
            // owner exists. For example, a read after onDestroyView but before the next
            // onCreateView still gets the old binding.
            if (owner == null || owner.lifecycle.currentState != Lifecycle.State.DESTROYED ||
                viewOwner == null || viewOwner === owner
            ) return it
        }
        // A null parent and false for attaching mean the layout's root is inflated on its own and
        // added by the fragment's view later.
        val created = inflate(fragment.layoutInflater, null, false)
        binding = created
        // Unlike the check above, this read is not wrapped, so inflating needs the fragment to
        // have a view lifecycle at that moment.
        val viewOwner = fragment.viewLifecycleOwner
        bindingOwner = viewOwner
        viewOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Removing the observer here stops it from outliving the view it was added for.
                owner.lifecycle.removeObserver(this)
                // Cleared after onDestroyView has run, so that method can still read the binding.
                Handler(Looper.getMainLooper()).post {
                    // The identity check keeps a binding inflated for a newer view from being
                    // cleared by the older view's posted task.
                    if (binding === created) binding = null
                }
            }
        })
        return created
    }
}

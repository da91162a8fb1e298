/*
 * Keeps the names of once-only analytics events in SharedPreferences behind an ordinary
 * MutableSet. The stored set is loaded once, and every add or iterator removal that changes the
 * set writes the whole set back.
 */
package tracking

import android.content.SharedPreferences

/**
 * What analytics has tracked on this installation so far: the once-only events already sent.
 */
class TrackingRepository(private val preferences: SharedPreferences) {

    /**
     * Names of the once-only events sent; an added name is kept across launches.
     */
    val sentSingleEvents: MutableSet<String> = object : AbstractMutableSet<String>() {
        // This is a copy of the stored set, so edits never touch the instance the preferences
        // returned. Insertion order holds only within one launch, because a plain HashSet is what
        // gets stored.
        private val names = LinkedHashSet(preferences.getStringSet(KEY, null).orEmpty())

        override val size: Int
            get() = names.size

        override fun add(element: String): Boolean {
            val added = names.add(element)
            // A duplicate name returns false and writes nothing. A fresh copy is saved, so later
            // changes to names don't reach the editor's set.
            if (added) preferences.edit().putStringSet(KEY, HashSet(names)).apply()
            return added
        }

        override fun iterator(): MutableIterator<String> {
            val iterator = names.iterator()
            return object : MutableIterator<String> by iterator {
                override fun remove() {
                    iterator.remove()
                    preferences.edit().putStringSet(KEY, HashSet(names)).apply()
                }
            }
        }
    }

    private companion object {
        const val KEY = "sent_single_events"
    }
}

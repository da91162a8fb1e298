package ru.mibetec.base.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import io.reactivex.ObservableEmitter
import io.reactivex.android.MainThreadDisposable

/** Implementation to listen for changes to an EditText field to signal new text into an observable */
class TextChangeDisposable(
    private val emitter: ObservableEmitter<CharSequence>,
    private val editText: EditText
) : MainThreadDisposable(), TextWatcher {

    override fun afterTextChanged(editable: Editable?) {}

    override fun beforeTextChanged(text: CharSequence?, i: Int, i1: Int, i2: Int) {}

    /**
     * MainThreadDisposable runs this on the main thread, where the watcher is detached from the
     * view.
     */
    override fun onDispose() {
        editText.removeTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        // Changes that arrive after disposal but before onDispose has run are dropped.
        if (isDisposed) return
        emitter.onNext(s)
    }
}

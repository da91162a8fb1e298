package ru.mibetec.base.utils

import android.widget.EditText

import schedulers.AppSchedulers

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Emits the full text on every change; the listener is added on the main thread.
 */
fun EditText.textChanges(): Observable<CharSequence> {
    return Observable.create<CharSequence> { subscribeTextChanges(it) }
        .subscribeOn(AppSchedulers.io())
}

private fun EditText.subscribeTextChanges(emitter: ObservableEmitter<CharSequence>) {
    post {
        if (!emitter.isDisposed) {
            addTextChangedListener(TextChangeDisposable(emitter, this))
        }
    }
}

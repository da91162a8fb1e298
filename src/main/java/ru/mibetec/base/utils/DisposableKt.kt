/*
 * Adds requireDisposable to any Disposable; its body does nothing.
 */
package ru.mibetec.base.utils

import io.reactivex.disposables.Disposable

fun Disposable.requireDisposable() {
}

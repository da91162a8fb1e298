package ru.mibetec.base.utils

/** The Rx subscription handle, under the name the base utils use. */
typealias Disposable = io.reactivex.disposables.Disposable

/**
 * Marks a subscription that is deliberately left to finish on its own: nothing keeps or disposes
 * it.
 */
@Suppress("unused")
fun io.reactivex.disposables.Disposable.ignore() = Unit

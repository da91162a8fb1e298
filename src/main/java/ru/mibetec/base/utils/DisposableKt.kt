package ru.mibetec.base.utils

import io.reactivex.disposables.b_2

fun b_2.requireDisposable() {
}

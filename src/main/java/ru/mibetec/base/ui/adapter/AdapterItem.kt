package ru.mibetec.base.ui.adapter

/**
 * An item of a list shown through adapter delegates.
 */
interface AdapterItem

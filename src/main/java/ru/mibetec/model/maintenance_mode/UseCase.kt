package ru.mibetec.model.maintenance_mode

/**
 * The moments at which maintenance mode can stop the user: opening the app, creating an order.
 */
enum class UseCase { ON_START, ON_CREATE_ORDER }

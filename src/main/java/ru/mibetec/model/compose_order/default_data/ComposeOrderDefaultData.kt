package ru.mibetec.model.compose_order.default_data

/**
 * The app-wide holder of the values a new order form starts with, made at start. Nothing reads it
 * yet: the order form takes its defaults from the app config.
 */
class ComposeOrderDefaultData

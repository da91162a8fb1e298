package ru.mibetec.client.ui.white_label

/**
 * The sender name the client saved in the signature panel; blank when they turned it off.
 */
class WhiteLabelSignatureResult(val senderName: String)

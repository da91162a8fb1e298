package presentation

/**
 * Base of the classes that build a screen's presenter or view model from the screen's fragment
 * and the app's dependencies; the dependency graph calls their create methods.
 */
abstract class PresenterProvider

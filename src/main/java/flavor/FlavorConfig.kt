package flavor

/**
 * The build flavor's own settings; the app hands it to DebugSettings at start.
 */
object FlavorConfig
